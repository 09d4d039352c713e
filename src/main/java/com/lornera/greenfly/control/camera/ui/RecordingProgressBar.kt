/*
 * Recording progress view with a ProgressBar and a time text. setMax and setProgress pass straight
 * to the bar, setRunning shows or hides the time text, and assigning `time` renders a count of
 * seconds as minutes and seconds.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import android.view.View
import androidx.viewbinding.ViewBindings

class RecordingProgressBar(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0, 0) {
    /** The views of recording_progressbar. */
    class Views(@JvmField val progress: ProgressBar, @JvmField val timeText: TextView)

    val binding: Views

    init {
        LayoutInflater.from(context).inflate(R.layout.recording_progressbar, this)

        val progress = ViewBindings.findChildViewById<View>(this, R.id.recording_progress) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.recording_progress)
            )
        val timeText = ViewBindings.findChildViewById<View>(this, R.id.recording_time_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.recording_time_text)
            )

        binding = Views(progress, timeText)
    }

    fun setTimeVisible(visible: Boolean) {
        if (visible)
            binding.timeText.visibility = VISIBLE
        else if (!visible)
            // GONE also removes the text from layout, so it takes no space while hidden.
            binding.timeText.visibility = GONE
    }

    /** While a recording counts down, the remaining time shows. */
    fun setRunning(running: Boolean) {
        setTimeVisible(running)
    }

    fun setMax(max: Int) {
        // ProgressBar clamps progress to its range, so raise the max before setting a progress
        // above the old max.
        binding.progress.setMax(max)
    }

    fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    /**
     * Sets time in seconds.
     */
    var time: Int = 0
        set(time) {
            field = time
            val min = time / 60
            // Integer division splits the total, so 125 gives min 2 and sec 5. The property
            // initializer sets the field without calling this setter, so the text keeps its layout
            // value until the first assignment.
            val sec = time - (min * 60)
            binding.timeText.text = context.getString(R.string.time_recording, min, sec)
        }
}
