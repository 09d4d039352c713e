/*
 * Passes each seek event's left margin to K4LVideoTrimmer.updateVideoProgress for the given
 * trimmer; the drag progress value is not forwarded.
 */
package app.trimmer.listeners;

import callbacks.SeekCallback;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * Call back providing the seeking events.
 */
public final class TrimmerSeekListener implements SeekCallback {
    public final K4LVideoTrimmer trimmer;

    public TrimmerSeekListener(K4LVideoTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void onSeek(int mPrevMarginL, float dragProgress) {
        K4LVideoTrimmer.updateVideoProgress(trimmer, mPrevMarginL);
    }
}
