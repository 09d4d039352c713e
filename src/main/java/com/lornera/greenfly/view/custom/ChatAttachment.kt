package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import app.font.util.ActivityMediaBinding
import androidx.viewbinding.ViewBindings

/**
 * Compound view wrapping one inflated attachment layout; only one of its two rows, the media embed
 * or the request attachment, is meant to be shown at a time.
 */
class ChatAttachment(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: ActivityMediaBinding = run {
        // Inflated without attaching so it can be added explicitly on the next line before any
        // child is looked up inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_attachment, this, false)
              addView(view)
        // Every child looked up here must exist; the first missing one aborts with its resource name.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The result is discarded; this lookup only makes a missing child fail construction.
        findRequired<RelativeLayout>(2131362296)
        val titleText = findRequired<TextView>(2131362297)
        val mediaImage = findRequired<SimpleDraweeView>(2131362299)
        findRequired<RelativeLayout>(2131362303)
        val requestText = findRequired<TextView>(2131362304)
        val mediaEmbedLayout = findRequired<RelativeLayout>(2131362305)
        val requestAttachmentLayout = findRequired<RelativeLayout>(2131362306)
        val removeMediaEmbed = findRequired<ImageView>(2131362920)
        val removeRequestAttachment = findRequired<ImageView>(2131362921)
         ActivityMediaBinding(
             titleText,
             mediaImage,
             requestText,
             mediaEmbedLayout,
             requestAttachmentLayout,
             removeMediaEmbed,
             removeRequestAttachment
         )
    }

    /**
     * Shows the media embed row and hides the request row; a non-empty type is handed to the image
     * view as its URI.
     */
    fun setMediaEmbed(type: String?) {
        (binding.mediaEmbedLayout as RelativeLayout).visibility = VISIBLE


        (binding.requestAttachmentLayout as RelativeLayout).visibility = GONE
        // A null or empty type leaves the image view's current picture and visibility as they
        // were.
        if (type != null && type != "" ) {
             (binding.mediaImage as SimpleDraweeView).setImageURI(type)
            (binding.mediaImage as SimpleDraweeView).visibility = VISIBLE
        }
        invalidate()
        requestLayout()
    }

    /**
     * Tracks whichever row is showing: the media embed's remove icon while that row is visible,
     * otherwise the request attachment's remove icon.
     */
    val cancelView: View
        get() = if ((binding.mediaEmbedLayout as RelativeLayout).visibility == VISIBLE) {
            binding.removeMediaEmbed as ImageView
        } else (binding.removeRequestAttachment as ImageView)


}
