/*
 * Inflates the rotate_roadblock layout into this RelativeLayout and requires its cancel button and
 * rotate image to be present. A caller can then attach a click handler to the cancel button.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.view.FontIcon

class RotateRoadblock
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0, 0) {
    private val binding: Views

    /** The views of rotate_roadblock. */
    class Views(@JvmField val cancelButton: FontIcon, @JvmField val rotateImage: ImageView)

    init {
        /**
         * Inflating into this view attaches the layout's children to it, so the findViewById calls
         * below can find them. A missing ID throws NullPointerException naming the resource.
         */
        LayoutInflater.from(context).inflate(R.layout.rotate_roadblock, this)
        binding = Views(
            findViewById<FontIcon>(R.id.cancelButton)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cancelButton)),
            findViewById<ImageView>(R.id.rotateImage)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rotateImage)))
    }

    // Setting a new listener replaces any earlier one on the cancel button.
    fun setCancelClick(onClickListener: View.OnClickListener) {
        binding.cancelButton.setOnClickListener(onClickListener)
    }
}
