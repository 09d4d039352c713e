package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import app.progress.ProgressBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class MediaInfo(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    val binding: ProgressBinding
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.media_info, this)

        // media_info_title must exist and is kept for the title getter, so a missing view fails
        // construction early.
        titleView = ViewBindings.findChildViewById<View>(this, R.id.media_info_title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.media_info_title)
            )
        val tutorialText = ViewBindings.findChildViewById<View>(this, R.id.tutorial_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.tutorial_text)
            )

        // tutorialText is stored in the binding for instructions; the title getter reads titleView.
        binding = ProgressBinding(7, tutorialText)
    }

    val instructions: TextView
        get() = binding.title as TextView

    val title: TextView
        get() = titleView

    companion object {
        @JvmStatic
        fun setupLandscape(mediaInfo: MediaInfo) {
            updateHeight(mediaInfo)
        }

        /**
         * Sets the height to the current width. Before the first layout the width is 0, so the
         * height becomes 0 too.
         */
        private fun updateHeight(mediaInfo: MediaInfo) {
            val lps = mediaInfo.layoutParams

            /* Width and Height should be the same */

            // Set only on a change: setting the params lays out again, which calls this again.
            if (lps.height != mediaInfo.width) {
                lps.height = mediaInfo.width
                mediaInfo.layoutParams = lps
            }
        }
    }
}
