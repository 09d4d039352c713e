/*
 * Holds two MediaInfo views and shows one at a time according to screen rotation. The binding
 * stores the media_info view as rotatedInfo and the media_info_landscape view as uprightInfo.
 * applyOrientation shows the first for 90 and 270 and the second for 0 and 180, then positions or
 * rotates the one in use. setInstructions and setTitle write to both views, so switching never
 * reveals stale text.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import app.work.ActivityBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class MediaInfoHolder(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: ActivityBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.media_info_holder, this)

        // Both lookups must find a MediaInfo. A missing id throws NullPointerException, and a view
        // of another type throws ClassCastException.
        val rotatedInfo = ViewBindings.findChildViewById<View>(this, R.id.media_info) as MediaInfo?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.media_info)
            )
        val uprightInfo = ViewBindings.findChildViewById<View>(this, R.id.media_info_landscape) as MediaInfo?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.media_info_landscape)
            )

        binding = ActivityBinding(12, rotatedInfo, uprightInfo)

        // Keep the rotated info as tall as it is wide once it has been laid out
        rotatedInfo.viewTreeObserver.addOnGlobalLayoutListener {
            // setupLandscape writes the height only when it differs from the width. Without that
            // guard, the relayout it triggers would set it again on every pass.
            MediaInfo.setupLandscape(rotatedInfo)
        }
    }

    /**
     * Shows and rotates the media info views for the given rotation
     * (a Surface.ROTATION_* value).
     */
    fun applyOrientation(requested: Int, deviceOrientation: Int) {
        val landscapeInfo = binding.rotatedInfo as MediaInfo
        val uprightInfo = binding.uprightInfo as MediaInfo

        // The views are swapped only when the one to hide is currently VISIBLE; otherwise
        // visibility is left alone. Rotation values other than the four constants change nothing
        // anywhere in this method.
        if (requested == Surface.ROTATION_0 || requested == Surface.ROTATION_180) {
            // Ensure we are showing the correct media info based on orientation
            if (landscapeInfo.visibility == VISIBLE) {
                landscapeInfo.visibility = GONE
                uprightInfo.visibility = VISIBLE
            }
        } else if (requested == Surface.ROTATION_90 || requested == Surface.ROTATION_270) {
            // Ensure we are showing the correct media info based on orientation
            if (uprightInfo.visibility == VISIBLE) {
                landscapeInfo.visibility = VISIBLE
                uprightInfo.visibility = GONE
            }
        }

        // Update the rotation of the media info based on Rotation events
        when (requested) {
            Surface.ROTATION_0 -> {
                val btnParams = uprightInfo.layoutParams as RelativeLayout.LayoutParams
                // addRule with 0 removes a rule, so only top alignment remains. setLayoutParams
                // then requests a new layout with the changed rules.
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                uprightInfo.setLayoutParams(btnParams)

                // requested is ROTATION_0, which is 0. Any non-negative deviceOrientation
                // therefore gives 0 degrees, and only a negative one gives -90.
                uprightInfo.setRotation(
                    (if (deviceOrientation >= requested) 0 else -90).toFloat()
                )
            }
            Surface.ROTATION_90 -> landscapeInfo.rotation = -90f
            Surface.ROTATION_180 -> {
                val btnParams = uprightInfo.layoutParams as RelativeLayout.LayoutParams
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                // This mirrors the ROTATION_0 case: it aligns the view to the bottom and turns it
                // upside down.
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                uprightInfo.setLayoutParams(btnParams)

                uprightInfo.setRotation(180f)
            }
            Surface.ROTATION_270 -> landscapeInfo.rotation = 90f
        }
    }

    fun setInstructions(instructions: String) {
        (binding.uprightInfo as MediaInfo).instructions.text = instructions
        (binding.rotatedInfo as MediaInfo).instructions.text = instructions
    }

    fun setTitle(title: String) {
        (binding.uprightInfo as MediaInfo).title.text = title
        (binding.rotatedInfo as MediaInfo).title.text = title
    }
}
