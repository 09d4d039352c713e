/*
 * Picker with an image button and a video button inside a menu layout. init finds the three views,
 * stores them in a binding and tints each button's background. It also keeps both buttons equally
 * wide after layout passes. Callers attach click handlers through setImageClick and setVideoClick
 * and reach the menu through pickerMenu.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import app.share.MediaUserLatestActionsBinding
import androidx.viewbinding.ViewBindings

class CameraRollPicker(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0, 0) {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    val binding: MediaUserLatestActionsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.camera_roll_picker, this)

        // Each lookup throws NullPointerException naming the resource when the view is absent, so
        // the layout must contain all three ids.
        val imageButton = ViewBindings.findChildViewById<View>(this, R.id.map_menu_item_1) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.map_menu_item_1)
            )
        val menu = ViewBindings.findChildViewById<View>(this, R.id.picker_menu) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.picker_menu)
            )
        val videoButton = ViewBindings.findChildViewById<View>(this, R.id.map_menu_item_2) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.map_menu_item_2)
            )

        binding = MediaUserLatestActionsBinding(
            imageButton,
            menu,
            videoButton,
            false
        )

        // The color literals are too large for an Int literal, hence toInt(). The video button
        // uses SRC_ATOP and the image button uses SRC_OVER.
        videoButton.background.setColorFilter(
            PorterDuffColorFilter(
                0xff43b76a.toInt(), PorterDuff.Mode.SRC_ATOP
            )
        )
        imageButton.background.setColorFilter(
            PorterDuffColorFilter(
                0xff3993ed.toInt(), PorterDuff.Mode.SRC_OVER
            )
        )

        // The listener stays registered and runs on every global layout of the menu. For example,
        // a video width of 120 px and an image width of 90 px set the image button's width to 120,
        // and equal widths change nothing.
        menu.viewTreeObserver.addOnGlobalLayoutListener {
            // Set them both to the width of the wider button
            val w1 = (binding.videoButton as TextView).width
            val w2 = (binding.imageButton as TextView).width

            if (w1 > w2) {
                (binding.imageButton as TextView).layoutParams.width = w1
            } else if (w1 < w2) {
                (binding.videoButton as TextView).layoutParams.width = w2
            }
        }
    }

    fun setImageClick(onClickListener: View.OnClickListener) {
        (binding.imageButton as TextView).setOnClickListener(onClickListener)
    }

    fun setVideoClick(onClickListener: View.OnClickListener) {
        (binding.videoButton as TextView).setOnClickListener(onClickListener)
    }

    val pickerMenu: RelativeLayout
        get() = binding.pickerMenu as RelativeLayout
}
