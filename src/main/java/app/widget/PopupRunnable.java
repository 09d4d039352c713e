/*
 * Runs one of two popup actions for an AutoCompletePopup, chosen by mode. Mode 0 hides the list
 * selection and relayouts the list. Any other mode reshows the popup without the input method, but
 * only when the list is attached, holds more items than it has child rows, and has no more than
 * maxVisibleItems rows.
 */
package app.widget;

import android.widget.PopupWindow;

public final class PopupRunnable implements Runnable {

    public final int mode;

    public final AutoCompletePopup owner;

    public PopupRunnable(final AutoCompletePopup owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                if (owner.listView != null) {
                    owner.listView.setListSelectionHidden(true);
                    owner.listView.requestLayout();
                }
                break;
            default:
                final AutoCompletePopup self = owner;
                if(self.listView != null && self.listView.isAttachedToWindow()
                    && self.listView.getCount() > self.listView.getChildCount()
                    && self.listView.getChildCount() <= self.maxVisibleItems) {
                    self.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    self.show();
                }
                break;
        }
    }
}
