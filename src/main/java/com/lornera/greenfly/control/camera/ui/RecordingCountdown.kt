/*
 * Countdown overlay with a single text view. setCountdown formats numeric input through a string
 * resource and shows any other input as it is.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.bindings.CounterBinding
import com.lornera.greenfly.R
import android.view.View
import androidx.viewbinding.ViewBindings

class RecordingCountdown(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: CounterBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.recording_countdown, this)

        val messageText = ViewBindings.findChildViewById<View>(this, R.id.record_countdown_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.record_countdown_text)
            )

        binding = CounterBinding(messageText)
    }

    fun setCountdown(countdown: String) {
        var time: Int? = null
        // "3" parses and is formatted with R.string.time. "Go", an empty string or " 3" makes
        // parseInt throw, and the catch shows the raw text. An exception from getString also ends
        // up there.
        try {
            time = Integer.parseInt(countdown)
            binding.messageText.text = context.getString(R.string.time, time)
        } catch (e: Exception) {
            binding.messageText.text = countdown
        }
    }
}
