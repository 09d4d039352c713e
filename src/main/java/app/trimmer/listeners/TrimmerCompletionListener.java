/*
 * When the trimmer's video finishes, it is sought back to the trimmer's start position so the next
 * play begins there instead of at the end; playback itself is not restarted.
 */
package app.trimmer.listeners;

import android.media.MediaPlayer;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * get it just when the video ends
 */
public final class TrimmerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerCompletionListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        trimmer.mVideoView.seekTo(trimmer.mStartPosition);
    }
}
