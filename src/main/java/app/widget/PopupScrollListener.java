/*
 * Watches the popup's list for the start of a finger-driven scroll. It acts only when the popup's
 * input method mode is not INPUT_METHOD_NOT_NEEDED and the popup has content. It then removes any
 * pending popupRunnable post from the handler and runs the runnable at once, so it does not run
 * twice.
 */
package app.widget;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {

    public final AutoCompletePopup owner;

    public PopupScrollListener(final AutoCompletePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int first, int count, int total) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if((scrollState == SCROLL_STATE_TOUCH_SCROLL)
            && (owner.popupWindow.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED)
            && (owner.popupWindow.getContentView() != null)) {
            owner.handler.removeCallbacks(owner.popupRunnable);
            owner.popupRunnable.run();
        }
    }
}
