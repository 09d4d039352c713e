package app.trimmer.listeners;

import android.media.MediaPlayer;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * get it as media player has been prepared and ready for playback
 */
public final class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final K4LVideoTrimmer trimmer;

    public TrimmerPreparedListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        K4LVideoTrimmer.onVideoPrepared(trimmer, mediaPlayer);
    }
}
