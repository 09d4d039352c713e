/*
 * Compound view showing a primary avatar and a secondary overlay image beside it, plus a third
 * slot that is hidden as soon as the view is built. The binding is created by property
 * initialisation before init runs, and init then hides `more`. setImage sets the primary and
 * overlay images together. setCompanyAvatar only updates and reveals the secondary image.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import app.share.MediaUserLatestActionsBinding
import androidx.viewbinding.ViewBindings

class ChatAvatar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    private val binding: MediaUserLatestActionsBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_avatar, this, false)
        addView(view)
        // Every child looked up here must exist; the first missing one aborts with its resource name.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val primary = findRequired<SimpleDraweeView>(R.id.avatarPrimary)
        val secondary = findRequired<SimpleDraweeView>(R.id.avatarSecondary)
        val more = findRequired<SimpleDraweeView>(R.id.avatarMore)
        // The trailing false is passed straight to the binding constructor; nothing in this class
        // reads it back.
        MediaUserLatestActionsBinding(primary, secondary, more, false)
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block can
     * use the binding only because it is declared after it.
     */
    init {

        (binding.more as View).visibility = GONE

    }

    fun setCompanyAvatar(url: String?) {
      val binding=  this.binding
        // A null url keeps whatever image the secondary view already had, and the view is still
        // made visible below.
        if (url != null) {
            (binding.secondary as SimpleDraweeView).setImageURI(url)
        }
        (binding.secondary as SimpleDraweeView).visibility = VISIBLE
        invalidate()
        requestLayout()
    }

    /**
     * The participant's photo, with the overlay (company badge) beside it when there is one.
     */
    fun setImage(photo: String?, overlay: String?) {
        val binding = this.binding
        (binding.primary as SimpleDraweeView).setImageURI(photo)
        // A null overlay only hides the secondary view and leaves its previous image loaded, so a
        // later setCompanyAvatar(null) shows that old image again.
        if (overlay != null) {
            (binding.secondary as SimpleDraweeView).setImageURI(overlay)
            (binding.secondary as SimpleDraweeView).visibility = VISIBLE
        } else {
            (binding.secondary as SimpleDraweeView).visibility = GONE
        }
        invalidate()
        requestLayout()
    }
}
