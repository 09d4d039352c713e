/*
 * Seek bar listener that, in mode 1, ties a VideoControllerView's bar to its player; other modes
 * do nothing. The start of a drag keeps the controller shown, marks it as dragging and removes
 * message 2. User moves seek the player's video view. The end of the drag clears dragging,
 * refreshes progress and the play button, and sends message 2 to the controller's handler again.
 */
package app.trimmer.listeners;

import android.view.View;
import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

import com.lornera.greenfly.view.custom.AssetVideoViewer;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import app.video.VideoControllerView;

/**
 * Layer to dispatch common seekbar listeners
 */
public final class SeekBarDispatcher implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarDispatcher(int mode, Object target){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode){
            case 1: {
                VideoControllerView controllerView = (VideoControllerView) target;
                if (controllerView.player != null) {
                    // Only user drags seek. Progress set from code still calls this method but is
                    // skipped.
                    if (fromUser) {
                        // Progress is read as thousandths of the duration: 60000 ms at progress
                        // 250 gives 15000 ms. The long cast keeps duration times progress from
                        // overflowing int for long videos, such as 3,000,000 ms times 1000.
                        long newposition = ((long) controllerView.player.getDuration() * progress) / 1000L;
                        (((AssetVideoViewer) controllerView.player).getBinding().videoView).seekTo((int) newposition);
                        if (controllerView.currentTimeView != null)
                            controllerView.currentTimeView.setText(controllerView.formatTime((int) newposition));
                    }

                }
                break;
            }
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode){
            case 1:{
                VideoControllerView controllerView = (VideoControllerView) target;
                controllerView.show();
                controllerView.dragging = true;
                controllerView.handler.removeMessages(2);
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode){
            case 1:{
                VideoControllerView view = (VideoControllerView) target;
                view.dragging = false;
                view.updateProgress();
                view.updatePausePlay();
                view.show();
                view.handler.sendEmptyMessage(2);
                break;
            }
        }
    }
}
