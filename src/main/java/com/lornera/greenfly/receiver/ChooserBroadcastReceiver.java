/*
 * Handles the callback broadcast that arrives after a target is picked in the system share
 * chooser. It reports an analytics event, adding the chosen component when the intent carries one.
 */
package com.lornera.greenfly.receiver;

import core.common.tools.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import analytics.AppController;

public class ChooserBroadcastReceiver extends BroadcastReceiver {
    /**
     * The tag is fixed in the constructor and used for every debug log line.
     */
    public final String logTag;

    public ChooserBroadcastReceiver() {
        logTag = "ChooserBroadcastReceiver";
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.debug(logTag, "ChooserBroadcastReceiver was called");

        HashMap<String, Object> eventParameters = new HashMap<>();

        //ComponentName is android parcelable class, which saves info of some components
        ComponentName clickedComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // The extra may be absent. The event is still tracked in that case, with an empty
        // parameter map.
        if (clickedComponent != null) {
            // flattenToString gives the component as its package and class names in one string.
            eventParameters.put("activityType", clickedComponent.flattenToString());
            Logger.debug(logTag, "ChooserBroadcastReceiver - clickedComponent=" + clickedComponent.flattenToString());
        }

        AppController.getInstance().trackEvent("Expert: Asset - More Share Options Results", eventParameters);
    }
}
