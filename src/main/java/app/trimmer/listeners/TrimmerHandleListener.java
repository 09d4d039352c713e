/*
 * Reacts to trim handle events from a HandleCallback source. Starting an adjustment removes
 * message 2 from the trimmer's handler, pauses the video and shows the play view. The analytics
 * event is sent only when a trim listener is attached. Moves are passed to onSeekThumbs, and
 * handle down and up do nothing.
 */
package app.trimmer.listeners;

import analytics.AppController;

import android.view.View;

import callbacks.HandleCallback;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public final class TrimmerHandleListener implements HandleCallback {
    public final K4LVideoTrimmer trimmer;

    public TrimmerHandleListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onHandleDown(int pos, float p_) {

    }

    @Override
    public final void onAdjustStart(int pos, float p_) {
        trimmer.mMessageHandler.removeMessages(2);
        trimmer.mVideoView.pause();
        trimmer.mPlayView.setVisibility(View.VISIBLE);
        if (trimmer.mOnTrimVideoListener != null) {
            AppController.getInstance().trackEvent("Expert: Trimmer - Adjust Trim");
        }
    }

    @Override
    public final void onHandleMove(int ms, float p) {
        // The handle and its new position in ms are passed on unchanged.
        K4LVideoTrimmer.onSeekThumbs(trimmer, ms, p);
    }

    @Override
    public final void onHandleUp(int pos, float p_) {

    }
}
