/*
 * Polls video playback. Each message reposts the updater 50 ms later while the video is playing
 * and short of its end, and it pauses playback once the screen is no longer interactive.
 */
package com.lornera.greenfly.view.custom

import android.os.Handler
import android.os.Message
import app.core.MessageRunnable

class PlaybackHandler(@JvmField val viewer: AssetVideoViewer) : Handler() {
    @JvmField
    var scheduled = false
    @JvmField
    val updater = MessageRunnable(20, this)

    override fun handleMessage(msg: Message) {
        // Cleared each time a message is handled.
        scheduled = false
        val videoView = viewer.binding.videoView!!
        val currentPos = videoView.currentPosition
        if (videoView.isPlaying && currentPos < videoView.duration) {
            postDelayed(updater, 50)
        }
        val isScreenOn = viewer.powerManager.isInteractive
        if (videoView.isPlaying && !isScreenOn) {
            viewer.pausePlayback()
        }
    }
}
