/*
 * Turns camera-roll picker broadcasts into analytics events. Each boolean extra is checked on its
 * own, so one intent carrying several flags sends one event per flag, in the order below.
 */
package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.StringFormatter;
import analytics.AppController;

import java.util.HashMap;

public final class CameraRollEventReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Long press
        if (intent.getBooleanExtra("BROADCAST_EVENT_LONG_PRESS", false)) {
            AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Long Press");
        }

        // Long press FTUE
        if (intent.getBooleanExtra("BROADCAST_EVENT_LONG_PRESS_FTUE", false)) {
            AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Long Press FTUE");
        }

        // Album selected
        if (intent.getBooleanExtra("BROADCAST_EVENT_ALBUM_SELECTED", false)) {
            // An albumId of -1001 means All Media
            long albumId = intent.getLongExtra("albumId", 0);
            // A missing albumId reads as 0 and sends nothing; -1001 is reported as All Media and
            // any other nonzero id as User Album, so 42 gives subType User Album.
            if (albumId != 0) {
                HashMap<String, String> properties = StringFormatter.mapOf("subType", albumId == -1001 ? "All Media" : "User Album");
                AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Select Album", properties);
            }
        }

        // Filter by type
        if (intent.getBooleanExtra("BROADCAST_EVENT_FILTER_BY_TYPE", false)) {
            // A missing extra reads as 0, which falls to the default branch.
            int filterByType = intent.getIntExtra("filterByType", 0);

            String assetType;
            // 1 maps to photos and 2 to videos; any other value, such as 0 or 7, maps to all.
            switch (filterByType) {
                case 1: // Photos
                    assetType = "photos";
                    break;
                case 2: // Videos
                    assetType = "videos";
                    break;
                default: // All
                    assetType = "all";
                    break;
            }

            HashMap<String, String> properties = StringFormatter.mapOf("assetType", assetType);
            AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Select Album - Filter by Asset Type ", properties);
        }

        // Media loaded
        if (intent.getBooleanExtra("BROADCAST_EVENT_MEDIA_LOADED", false)) {
            // Missing extras default to 0 and are sent as the text "0".
            int mediaCount = intent.getIntExtra("mediaCount", 0);
            long loadingTime = intent.getLongExtra("loadingTime", 0);

            HashMap<String, String> properties = new HashMap<>();
            properties.put("mediaCount", String.valueOf(mediaCount));
            properties.put("loadingTime", String.valueOf(loadingTime));
            AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Media Loaded", properties);
        }

    }
}
