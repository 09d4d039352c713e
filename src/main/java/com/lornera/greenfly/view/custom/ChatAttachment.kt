/*
 * Compound view that inflates an attachment layout into itself and offers two panels that are
 * shown one at a time: a media embed panel and a request attachment panel. The binding is built
 * once at construction by looking up each required child by id, so a missing child fails
 * construction immediately. setMediaEmbed switches to the media panel and loads its image.
 * cancelView then returns the remove control of whichever panel is visible at that moment, so
 * callers should read it after a panel has been chosen.
 */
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

class ChatAttachment(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: ActivityMediaBinding = run {
        // Inflated with attachToRoot false and then added by hand, so `view` is the inflated root
        // and becomes this layout's child. Passing `this` only resolves the root's layout params
        // against RelativeLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_attachment, this, false)
              addView(view)
        // Every child looked up here must exist; the first missing one aborts with its resource name.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Existence check only: embedFrame and embedRequestFrame must be present but are not kept
        // in the binding.
        findRequired<RelativeLayout>(R.id.embedFrame)
        val titleText = findRequired<TextView>(R.id.embedTitleText)
        val mediaImage = findRequired<SimpleDraweeView>(R.id.embedMediaImage)
        findRequired<RelativeLayout>(R.id.embedRequestFrame)
        val requestText = findRequired<TextView>(R.id.embedRequestText)
        val mediaEmbedLayout = findRequired<RelativeLayout>(R.id.mediaEmbedLayout)
        val requestAttachmentLayout = findRequired<RelativeLayout>(R.id.requestAttachmentLayout)
        val removeMediaEmbed = findRequired<ImageView>(R.id.removeMediaEmbed)
        val removeRequestAttachment = findRequired<ImageView>(R.id.removeRequestAttachment)
         // Arguments are positional, so their order must match the binding's constructor.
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
     * Shows the media panel and hides the request panel before touching the image, so cancelView
     * afterwards returns removeMediaEmbed. The argument is used as the image address for
     * setImageURI.
     */
    fun setMediaEmbed(type: String?) {
        (binding.mediaEmbedLayout as RelativeLayout).visibility = VISIBLE


        (binding.requestAttachmentLayout as RelativeLayout).visibility = GONE
        // A null or empty value leaves the image view's picture and visibility as they were. For
        // example, setMediaEmbed("") only swaps the panels.
        if (type != null && type != "" ) {
             (binding.mediaImage as SimpleDraweeView).setImageURI(type)
            (binding.mediaImage as SimpleDraweeView).visibility = VISIBLE
        }
        // Visibility changes alter this view's size, so it is both redrawn and re-measured.
        invalidate()
        requestLayout()
    }

    /**
     * Decided by the media panel's visibility when read: VISIBLE gives removeMediaEmbed, while
     * INVISIBLE or GONE gives removeRequestAttachment.
     */
    val cancelView: View
        get() = if ((binding.mediaEmbedLayout as RelativeLayout).visibility == VISIBLE) {
            binding.removeMediaEmbed as ImageView
        } else (binding.removeRequestAttachment as ImageView)


}
