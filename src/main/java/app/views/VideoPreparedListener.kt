/*
 * When a video is ready, mutes it, makes it loop and starts playback in the layout's video view.
 * Variant 0 expects the layout to be a LongPressFtue and any other variant a MediaPreview; any
 * other layout type makes the cast throw.
 */
package app.views

import android.media.MediaPlayer
import android.widget.RelativeLayout
import `in`.myinnos.awesomeimagepicker.views.LongPressFtue
import `in`.myinnos.awesomeimagepicker.views.MediaPreview

class VideoPreparedListener(val videoLayout: RelativeLayout, val variant: Int) :
    MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        if (this.variant == 0) {
            val videoLayout: LongPressFtue = this.videoLayout as LongPressFtue
            mediaPlayer.setVolume(0.0f, 0.0f)
            mediaPlayer.isLooping = true
            videoLayout.bindings.tertiary.start()
        } else {
            val videoLayout2 = this.videoLayout as MediaPreview
            mediaPlayer.setVolume(0.0f, 0.0f)
            mediaPlayer.isLooping = true
            videoLayout2.binding.videoView.start()
        }
    }
}
