/*
 * When the first video frame renders, shows the viewer's playback controller if the activity
 * footer is visible and hides it otherwise. Other info codes return false as unhandled.
 */
package com.lornera.greenfly.view.custom

import android.media.MediaPlayer
import android.view.View
import com.lornera.greenfly.view.activity.AssetViewerActivity
import ai.user.status.ObjectAdapter

class VideoInfoListener(
    @JvmField val callback: ObjectAdapter?,
    @JvmField val viewer: AssetVideoViewer,
) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val handled = when(what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // A null callback counts as not visible; otherwise the target must be an
                // AssetViewerActivity with a footer, or a !! throws.
                val visible = callback != null &&
                        (callback.target as AssetViewerActivity?)!!.footerLayout!!.visibility == View.VISIBLE
                if (visible) {
                    viewer.controller.show()
                } else {
                    viewer.controller.hide()
                }
                true
            }
            else -> false
        }
        return handled
    }
}
