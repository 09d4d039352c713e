/*
 * Left out of the build: the kinds of SeekBarDispatcher that no app call site passes (all but 1). They are
 * library internals merged into this kind class: the K4L trimmer position indicator (0) and
 * SeekBarPreference (default). The real libraries run their own.
 */
package app.trimmer.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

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
            case 0:{
                K4LVideoTrimmer.onPlayerIndicatorSeekChanged(((K4LVideoTrimmer) target), progress, fromUser);
                break;
            }
            default:{
                SeekBarPreference preference = (SeekBarPreference) target;
                // The value is committed during a drag only if the preference updates
                // continuously. Otherwise only the label changes until tracking stops. Example:
                // mMin 5 and progress 10 give 15.
                if (fromUser && (preference.mUpdatesContinuously || !preference.mTrackingTouch)) {
                    int newValue = seekBar.getProgress() + preference.mMin;
                    if (newValue != preference.mSeekBarValue) {
                        preference.setValueInternal(newValue, false);
                    }
                }
                else {
                    int newValue = preference.mMin + progress;
                    if (preference.mSeekBarValueTextView != null) {
                        preference.mSeekBarValueTextView.setText(String.valueOf(newValue));
                    }
                }
                break;
            }
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode){
            case 0:{
                K4LVideoTrimmer trimmer = ((K4LVideoTrimmer) target);
                trimmer.mMessageHandler.removeMessages(2);
                trimmer.mVideoView.pause();
                trimmer.mPlayView.setVisibility(View.VISIBLE);
                // Removing message 2 and pausing stops progress updates while the indicator is
                // dragged.
                trimmer.notifyProgressUpdate(false);
                break;
            }
            default:{
                ((SeekBarPreference) target).mTrackingTouch = true;
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode){
            case 0:{
                K4LVideoTrimmer.onPlayerIndicatorSeekStop((K4LVideoTrimmer) target, seekBar);
                break;
            }
            default:{
                SeekBarPreference preference = (SeekBarPreference) target;
                preference.mTrackingTouch = false;
                // The value is committed once tracking ends, and only when it differs from the
                // stored value.
                int newValue = seekBar.getProgress() + preference.mMin;
                if (newValue != preference.mSeekBarValue) {
                    newValue = seekBar.getProgress() + preference.mMin;
                    if (newValue != preference.mSeekBarValue) {
                        preference.setValueInternal(newValue, false);
                    }
                }
                break;
            }
        }
    }
}
