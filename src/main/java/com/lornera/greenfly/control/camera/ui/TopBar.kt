/*
 * Builds the camera screen's top bar: it inflates top_bar into itself, looks up four toggle views
 * and wraps them in a MessagingHelper. The typed properties read those views back by casting the
 * helper's fields, and rotateToggles uses them to turn all four together.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.common.MessagingHelper
import com.lornera.greenfly.R

/**
 * The top bar of the camera screen
 */
class TopBar
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0, 0) {
    private val binding: MessagingHelper

    init {
        LayoutInflater.from(context).inflate(R.layout.top_bar, this)
        // The four views are passed positionally in the order camera, cancel, flash, text. A
        // missing ID throws NullPointerException naming the resource.
        binding = MessagingHelper(
            findViewById<CameraToggle>(R.id.cameraToggle)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cameraToggle)),
            findViewById<CancelToggle>(R.id.cancelToggle)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cancelToggle)),
            findViewById<FlashToggle>(R.id.flashToggle)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flashToggle)),
            findViewById<TextToggle>(R.id.textToggle)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textToggle))
        )
    }

    // Each getter casts on every access, so if a helper field holds a different type, that read
    // fails with ClassCastException.
    val cameraToggle: CameraToggle
        get() = binding.scope as CameraToggle

    val flashToggle: FlashToggle
        get() = binding.state as FlashToggle

    val textToggle: TextToggle
        get() = binding.queue as TextToggle

    val cancelToggle: CancelToggle
        get() = binding.cache as CancelToggle

    // The animator rotates to the given absolute angle in degrees, not by it, so calling with 90
    // twice leaves each toggle at 90.
    fun rotateToggles(rotation: Float) {
        cancelToggle.animate().rotation(rotation)
        textToggle.animate().rotation(rotation)
        flashToggle.animate().rotation(rotation)
        cameraToggle.animate().rotation(rotation)
    }
}
