/*
 * Compound view that renders a chat embed in one of two panels. The media panel holds an image and
 * an optional play icon; the request panel holds a title, text, a type icon and an optional
 * thumbnail. Each show method first sets both panels' visibility so that one is shown and the
 * other is GONE, then fills only the views of the panel it shows. Views in the hidden panel keep
 * their old content. setEmbedVisible shows or hides the whole view without changing which panel is
 * active.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.CardBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import androidx.viewbinding.ViewBindings

class ChatEmbed(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    /**
     * Each constant carries the drawable id used for the request panel's type icon, and several
     * constants share one drawable. NONE uses 0, which showAction treats as "no icon".
     */
    enum class EmbedType(val id: Int) {
        MEDIA_REQUEST(R.drawable.btn_cam_white_lrg), SHARE_REQUEST(R.drawable.ic_share_76), TWITTER(R.drawable.ic_share_76), FACEBOOK(R.drawable.ic_share_76), INSTAGRAM(
            R.drawable.ic_share_76
        ),
        NONE(0);

    }

    private val binding: CardBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_embed, this, false)

        addView(view)
        // Every child looked up here must exist; the first missing one aborts with its resource name.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Existence check only: embedFrame and embedRequestFrame must be present but are not part
        // of the binding.
        findRequired<RelativeLayout>(R.id.embedFrame)
        val titleText = findRequired<TextView>(R.id.embedTitleText)
        val thumbnailImage = findRequired<SimpleDraweeView>(R.id.embedThumbnailImage)
        val mediaImage = findRequired<SimpleDraweeView>(R.id.embedMediaImage)
        val typeIcon = findRequired<ImageView>(R.id.embedTypeIcon)
        val subtitleText = findRequired<TextView>(R.id.embedSubtitleText)
        val playIcon = findRequired<ImageView>(R.id.embedPlayIcon)
        findRequired<RelativeLayout>(R.id.embedRequestFrame)
        val requestText = findRequired<TextView>(R.id.embedRequestText)
        val mediaEmbedLayout = findRequired<RelativeLayout>(R.id.mediaEmbedLayout)
        val requestAttachmentLayout = findRequired<RelativeLayout>(R.id.requestAttachmentLayout)
        // Arguments are positional. Swapping two views of the same type would still compile but
        // would wire the wrong children.
        CardBinding(
            titleText,
            thumbnailImage,
            mediaImage,
            typeIcon,
            subtitleText,
            playIcon,
            requestText,
            mediaEmbedLayout,
            requestAttachmentLayout
        )
    }

    fun setEmbedVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden embed takes no space in its parent's layout.
        visibility = if (visible) VISIBLE else GONE
        invalidate()
        requestLayout()
    }

    fun showMediaPlaceholder() {
        binding.mediaEmbedLayout.visibility = VISIBLE
        binding.requestAttachmentLayout.visibility = GONE
        // The cast selects the String overload of setImageURI, because a bare null would be
        // ambiguous between the overloads.
        binding.mediaImage.setImageURI(null as String?)
        binding.playIcon.visibility = GONE
    }

    /**
     * A media embed: its thumbnail, with the play mark for videos.
     */
    fun showMediaMessage(thumbnailUrl: String?, subtype: MediaType?) {
        binding.mediaEmbedLayout.visibility = VISIBLE
        binding.requestAttachmentLayout.visibility = GONE
        binding.mediaImage.setImageURI(thumbnailUrl)
        // Only MediaType.VIDEO shows the play icon. A null subtype or any other type hides it.
        binding.playIcon.visibility = if (subtype == MediaType.VIDEO) VISIBLE else GONE
    }

    /**
     * A request embed: title, text, the icon of its type and an optional thumbnail.
     */
    fun showAction(title: String?, text: String?, type: EmbedType, imageUrl: String?) {
        binding.mediaEmbedLayout.visibility = GONE
        binding.requestAttachmentLayout.visibility = VISIBLE
        binding.titleText.text = title
        binding.requestText.text = text
        // NONE's id 0 skips setImageResource, so the icon keeps whatever drawable an earlier call
        // set.
        if (type.id != 0) binding.typeIcon.setImageResource(type.id)
        // Visibility depends only on whether imageUrl is null, so an empty string still shows the
        // thumbnail view.
        binding.thumbnailImage.visibility = if (imageUrl != null) VISIBLE else GONE
        binding.thumbnailImage.setImageURI(imageUrl)
    }
}
