/*
 * Reports every playback error as unhandled by returning false. MediaPlayer then goes on to call
 * its completion listener, if one is set.
 */
package app.trimmer.listeners;

import android.media.MediaPlayer;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * get it just when the video throws an error
 */
public final class TrimmerErrorListener implements MediaPlayer.OnErrorListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerErrorListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
