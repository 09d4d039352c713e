/*
 * Left out of the build: the kinds of TouchDispatcher that no call site passes and that need classes
 * that exist nowhere (2 and the default; the trimmer's 0 and the pressed background 1 stay in the build).
 * They are library internals merged into this kind class: a room view holder's pressed background (2) and
 * an auto-complete popup's long press (default), on classes that exist nowhere (Room, RoomStyle,
 * RoomViewHolder, AutoCompletePopup, GradientFactory). The real libraries run their own.
 */
package app.trimmer.listeners;

import app.data.parse.GradientFactory;

import app.widget.AutoCompletePopup;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import roommodel.Room;
import roommodel.RoomStyle;

import roomui.RoomViewHolder;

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
            case 2: {
                RoomViewHolder viewHolder = (RoomViewHolder) target;
                // the pressed look is only handled while the room is not active
                if (!viewHolder.room.active) {
                    // show the pressed background when a touch starts
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        Room room = viewHolder.room;
                        RoomStyle gradient = room.style;
                        // Inside this branch the room is not active, so the ternary always selects
                        // inactiveColor.
                        GradientDrawable gradientDrawable = GradientFactory.create
                                (gradient.baseColor,
                                        room.active ? gradient.activeColor : gradient.inactiveColor,
                                        gradient.pressedStroke, viewHolder.cornerRadius);
                        viewHolder.backgroundView.setBackground(gradientDrawable);
                    }
                    // handle when the touch ends or leaves the view
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_POINTER_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {

                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float posX = viewHolder.location[0];
                        float posY = viewHolder.location[1];
                        float width = viewHolder.container.getMeasuredWidth();
                        float height = viewHolder.container.getMeasuredHeight();
                        // the normal background is restored only when x, y lies outside the view
                        boolean isXYInsideView = (x >= posX && x <= posX + width) && (y >= posY && y <= posY + height);
                        if (!isXYInsideView) {
                            GradientDrawable gradientDrawable;
                            // set normal mode background
                            Room room = viewHolder.room;
                            if (room.active) {
                                RoomStyle gradient = room.style;
                                gradientDrawable = GradientFactory.create
                                        (gradient.baseColor, gradient.activeColor, gradient.activeStroke, viewHolder.cornerRadius);
                            }
                            else {
                                RoomStyle gradient = room.style;
                                gradientDrawable = GradientFactory.create
                                        (gradient.baseColor, gradient.inactiveColor, gradient.inactiveStroke, viewHolder.cornerRadius);
                            }
                            viewHolder.backgroundView.setBackground(gradientDrawable);
                        }
                    }
                }
                // the event is never consumed here
                return false;
            }
            default:{
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                AutoCompletePopup popup = (AutoCompletePopup) target;
                // A down inside the shown popup's bounds schedules popupRunnable 250 ms later. The
                // bounds run from 0 up to, but excluding, the width and height. An up or a cancel
                // removes it, so only a press held that long runs it.
                if (action == MotionEvent.ACTION_DOWN &&
                        popup.popupWindow != null
                        && popup.popupWindow.isShowing()
                        && x >= 0
                        && x < popup.popupWindow.getWidth()
                        && y >= 0
                        && y < popup.popupWindow.getHeight()) {
                    popup.handler.postDelayed(popup.popupRunnable, 250L);
                }
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    popup.handler.removeCallbacks(popup.popupRunnable);
                }
                // Returning false lets other handlers still receive the event.
                return false;
            }
        }
    }
}
