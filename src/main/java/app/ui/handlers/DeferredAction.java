/*
 * Each kind casts the target to a fixed type, so callers must pair kind and target to match: 0 a
 * View, 1 and 2 a RecordingHandler, 3 ChatActivity, 4 CommentSubmitActivity, 5 MainActivity, 6
 * RecordSubmitActivity. Kinds outside 0–6 do nothing.
 */
package app.ui.handlers;

import android.os.Handler;
import android.view.View;

import com.lornera.greenfly.view.activity.ChatActivity;
import com.lornera.greenfly.view.activity.CommentSubmitActivity;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.RecordSubmitActivity;

// Runs one of several posted actions, chosen by kind, on the given target.
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((View) target).setVisibility(View.VISIBLE);
                return;
            case 1:
                {
                    // The cast sits outside the try, so a target of the wrong type throws instead
                    // of being reported.
                    CameraRecordActivity fragment = ((RecordingHandler) target).owner;
                    // Resets the progress bar to zero and hides it, shows the time again set to
                    // the maximum record seconds, then posts RecordingTask kind 0. Any exception
                    // here is reported to errorReporter with code "20" rather than thrown.
                    try {
                        fragment.recordingProgressBar.setProgress(0);
                        fragment.recordingProgressBar.setVisibility(View.GONE);
                        fragment.recordingProgressBar.setTime(fragment.getMaxRecordSeconds());
                        fragment.recordingProgressBar.setTimeVisible(true);
                        // The no-argument Handler binds to the looper of the current thread, which
                        // is the thread this runnable was posted to.
                        new Handler().post(new RecordingTask(fragment, 0));
                    } catch (Exception e) {
                        fragment.errorReporter.report("20");
                    }
                    return;
                }
            case 2:
                ((RecordingHandler) target).owner.recordingCountdown.setVisibility(View.GONE);
                return;
            case 3:
                try {
                    // Here the cast is inside the try, so a wrong target type or a polling failure
                    // only prints a stack trace.
                    ChatActivity activity = (ChatActivity) target;
                    activity.pollMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                ((CommentSubmitActivity) target).inboxButton.performClick();
                return;

            case 5:
                ((MainActivity) target).backPressedOnce = false;
                return;

            case 6:
                ((RecordSubmitActivity) target).doneButton.performClick();
                return;

            default:
                return;
        }
    }

}
