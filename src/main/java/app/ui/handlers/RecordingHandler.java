/*
 * Handles messages for the camera recording screen on the thread that created it. Mode 0 treats a
 * message's payload as the seconds left and updates the recording progress bar; any other mode
 * shows the payload as countdown text. Both modes act only on messages whose what is 1, and both
 * schedule a follow-up DeferredAction.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import app.util.StringFormatter;
import core.common.tools.logging.Logger;

public final class RecordingHandler extends Handler {
    public final int mode;
    public final CameraRecordActivity owner;

    public RecordingHandler(CameraRecordActivity owner, int mode) {
        super();

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                CameraRecordActivity owner = this.owner;
                super.handleMessage(msg);

                if (msg.what == 1) {
                    try {
                        // A non-numeric payload throws here; it is logged and reported as "19",
                        // but the time check below still runs.
                        int seconds = Integer.parseInt(msg.obj.toString());

                        // Progress counts up as seconds count down: with a maximum of 30 and 10
                        // seconds left, progress is 20.
                        owner.recordingProgressBar.setProgress(owner.getMaxRecordSeconds() - seconds);
                        owner.recordingProgressBar.setTime(seconds);
                        owner.recordingProgressBar.setRunning(true);
                    } catch (Exception e) {
                        String s = StringFormatter.formatError(e, new StringBuilder("Error starting the recoding, e = "));
                        Logger.debug(owner.TAG, s);
                        owner.errorReporter.report("19");
                    }

                    if (owner.recordingProgressBar.getTime() == 1) {
                        new Handler().postDelayed(new DeferredAction(1, this), 1000L);
                    }
                }
                return;
            default:
                super.handleMessage(msg);

                if (msg.what == 1) {
                    CameraRecordActivity activity = this.owner;

                    activity.recordingCountdown.setCountdown("" + msg.obj.toString());
                    activity.recordingCountdown.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new DeferredAction(2, this), 3000L);
                }
        }
    }
}
