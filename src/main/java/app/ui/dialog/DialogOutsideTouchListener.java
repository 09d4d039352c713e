/*
 * Forwards touches that land outside the dialog's content view to the Dialog as outside touches.
 * The content bounds are offset by the given rect's left and top; a touch inside them returns
 * false and is passed on. Any other touch is copied, and ACTION_UP becomes ACTION_OUTSIDE. Before
 * API 28 the copy is instead turned into a down event placed past the touch slop. The dialog's
 * result for the copy is returned.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect decorViewRect) {
        this.dialog = dialog;
        this.left = decorViewRect.left;
        this.top = decorViewRect.top;
        // Window touch slop in pixels, used only for the pre-P offset.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final View decorView = v.findViewById(android.R.id.content);
        // Example: left 0, top 100, and content at (20, 30) sized 200×300 give the rect (20, 130,
        // 220, 430).
        final RectF screenRect = new RectF(
            left + decorView.getLeft(),
            top + decorView.getTop(),
            left + decorView.getLeft() + decorView.getWidth(),
            top + decorView.getTop() + decorView.getHeight()
        );

        if (screenRect.contains(event.getX(), event.getY())) {
            return false;
        }

        // A copy, so the caller's event is never changed.
        final MotionEvent localEvent = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            localEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older platforms: deliver a down event placed beyond the touch slop so it counts as outside the dialog.
            localEvent.setAction(MotionEvent.ACTION_DOWN);
            // Example: with a slop of 16, the event is moved to (-17, -17).
            localEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        return dialog.onTouchEvent(localEvent);
    }
}
