/*
 * Touch listener with two working modes. Mode 0 feeds every event to the GestureDetector in target
 * and consumes it, so the view's own handling never runs. Mode 1 lets the view handle the event,
 * then shows target as a pressed background while a finger is down.
 */
package app.trimmer.listeners;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Layer to dispatch common touch listeners
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode){
            case 0: {
                ((GestureDetector) target).onTouchEvent(motionEvent);
                return true;
            }
            case 1: {
                boolean result = view.onTouchEvent(motionEvent);
                // Down, up and cancel return true even if the view declined the event. Consuming
                // down keeps the rest of the gesture coming, so the up or cancel that clears the
                // background arrives.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setBackground((Drawable) target);
                        view.invalidate();
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Alpha 0, so the pressed drawable is replaced by a fully transparent
                        // color.
                        view.setBackgroundColor(0x00ffffff);
                        view.invalidate();
                        return true;
                    }
                }
                return result;
            }
            default:
                // The other kinds (2 and the default) are moved aside to TouchDispatcher.2.java.
                return false;
        }
    }
}
