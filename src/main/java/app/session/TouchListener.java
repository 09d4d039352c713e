/*
 * Implements one touch listener with two behaviors chosen by kind, and returns false on every
 * path, so it never consumes the event. Kind 0 hides the system bars on any touch through the
 * given WindowInsetsController. Any other kind passes finger-up events to a TapTracker.
 */
package app.session;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.touch.TapTracker;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                WindowInsetsController it = (WindowInsetsController) target;
                if (it != null) {
                    it.hide(WindowInsets.Type.systemBars());
                }
                return false;
            default:
                TapTracker tracker = (TapTracker) this.target;
                // 1 is MotionEvent.ACTION_UP, so only finger lifts are counted.
                if (event.getAction() == 1) {
                    long timeElapsed = System.currentTimeMillis() - tracker.lastTapTime;
                    // recentTap is cleared when the last lift was more than 300 ms ago or the
                    // clock moved backwards, so onTap sees true only for a quick follow-up: lifts
                    // at 1000 and 1200 ms leave it true, while one at 1600 ms clears it first.
                    if (timeElapsed < 0 || timeElapsed > 300) {
                        tracker.recentTap = false;
                    }

                    tracker.onTap();
                    // Set after onTap, so the next lift is measured from this one.
                    tracker.recentTap = true;
                    tracker.lastTapTime = System.currentTimeMillis();
                    return false;
                }

                return false;
        }
    }

}
