/*
 * Record button that inflates its layout, finds its icon and label, and keeps them in an
 * ItemBinding. setCameraMode swaps the icon background between the photo and video drawables.
 * setTime writes a label that shows either seconds or whole minutes.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.CameraMode
import app.ui.bindings.ItemBinding
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

class ButtonRecord(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: ItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.button_record, this)

        // A missing view fails construction: the Elvis throws NullPointerException naming the
        // resource. A view of another type makes the cast throw ClassCastException.
        val icon = ViewBindings.findChildViewById<View>(this, R.id.record_icon) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.record_icon)
            )
        val label = ViewBindings.findChildViewById<View>(this, R.id.record_bottom_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.record_bottom_text)
            )

        binding = ItemBinding(12, icon, label)

        ViewStyler.applyColorFilter(this, icon, 0x4d000000, PorterDuff.Mode.SRC_ATOP)
    }

    fun setCameraMode(cameraMode: CameraMode) {
        // This is an identity comparison on the enum: PHOTO gets the shutter drawable and every
        // other mode gets the video drawable. Both branches make the label visible.
        if (cameraMode === CameraMode.PHOTO) {

            /* Image */

            (binding.icon as ImageView).setBackgroundResource(R.drawable.shutter_button)
            (binding.label as TextView).visibility = View.VISIBLE

        } else {

            (binding.icon as ImageView).setBackgroundResource(R.drawable.video_button)
            (binding.label as TextView).visibility = View.VISIBLE
        }
    }

    fun setTime(time: Int) {
        // Values up to 90 are formatted as they are, with a leading colon. Above 90, integer
        // division keeps only whole minutes, so 150 gives 2 and 119 gives 1.
        if (time <= 90) {
            (binding.label as TextView).text = ":" + context.getString(R.string.time, time)
        } else {
            val min = time / 60
            (binding.label as TextView).text = context.getString(R.string.time, min) + "m"
        }
    }
}
