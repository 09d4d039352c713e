/*
 * Sends one of four analytics events through the AppController singleton when the watched view
 * gains focus. The event is chosen by an integer mode fixed at construction; a focus loss sends
 * nothing.
 */
package app.share;

import android.view.View;

import analytics.AppController;

/**
 * Implementation of OnFocusChangeListener.
 * Logs an analytics event when an instructions field gains focus; the mode selects the event.
 */

public final class FocusHintListener implements View.OnFocusChangeListener {
    /**
     * Although named controller, this is an event selector: 0 and 1 pick Request Content events, 2
     * picks Share Content instructions, and any other value picks the Suggested Text event.
     */
    public final int controller;

    public FocusHintListener(int controller) {
        this.controller = controller;
    }

    @Override
    public final void onFocusChange(View focusedView, boolean hasFocus) {
        // The mode is read on every focus change. For example, mode 5 with hasFocus true falls to
        // default and logs the Suggested Text event.
        switch (controller) {
            case 0:
                if (hasFocus) {
                    AppController.getInstance()
                            .trackEvent("Expert: Request Content - Tap to Add Instructions");
                }
            break;
            case 1:
                if (hasFocus) {
                    AppController.getInstance()
                            .trackEvent("Expert: Request Content - Tap to Add Tips");
                }
                break;
            case 2:
                if (hasFocus) {
                    AppController.getInstance()
                            .trackEvent("Expert: Share Content - Tap to Add Instructions");
                }
            break;
            default:
                if (hasFocus) {
                    AppController.getInstance()
                            .trackEvent("Expert: Share Content - Tap to Add Suggested Text");
                }
            break;
        }
    }
}
