/*
 * Records an analytics event when the search field gains focus. The event names the hamburger menu
 * while UnifiedChannelUtil.autoSelectPending is set, and the channel selector otherwise; losing
 * focus records nothing.
 */
package app.ui.handlers;

import android.view.View;

import app.session.UnifiedChannelUtil;
import analytics.AppController;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public SearchFocusListener() {
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (UnifiedChannelUtil.autoSelectPending) {
                AppController.getInstance().trackEvent("Expert: Hamburger Menu - Tap to Search");
            } else {
                AppController.getInstance().trackEvent("Expert: Channel Selector - Tap to Search");
            }
        }
    }
}
