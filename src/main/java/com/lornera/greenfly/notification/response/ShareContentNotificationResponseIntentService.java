/*
 * Handles taps on a share-content notification. It reads the notification id and share id from the
 * extras, cancels the notification with the SHARE_REQUEST key, and then dispatches on the action.
 * The create action collapses the drawer and redirects the incoming intent itself to
 * ShareRequestDetailActivity. The dismiss action stops after cancelling, and any other action is
 * logged.
 */
package com.lornera.greenfly.notification.response;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lornera.greenfly.view.activity.ShareRequestDetailActivity;

import core.common.app.notification.response.NotificationResponseIntentService;

public final class ShareContentNotificationResponseIntentService extends NotificationResponseIntentService {
    public final String logTag;

    public ShareContentNotificationResponseIntentService() {
        super("ShareContentNotificationResponseService");
        String name = ShareContentNotificationResponseIntentService.class.getName();
        this.logTag = name;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(this.logTag, "onHandleIntent()");
        super.onHandleIntent(intent);
        Bundle extras;
        int intExtra = (intent == null || (extras = intent.getExtras()) == null) ? -200 : extras.getInt("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID");
        // Defaults to -100 when there is no intent or no extras.
        long shareId = (intent == null || (extras = intent.getExtras()) == null) ? -100L : extras.getLong("SHARE_ID");
        if (!isValidId(shareId)) {
            return;
        }
        cancelNotification("SHARE_REQUEST", intExtra);
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            int hashCode = action.hashCode();
            // The hash value only narrows the choice; equals confirms the exact action string.
            if (hashCode != -2102443183) {
                if (hashCode == -1516644301 && action.equals("com.lornera.greenfly.notification.response.ShareContentNotificationResponseIntentService.DISMISS_ACTION")) {
                    return;
                }
            } else if (action.equals("com.lornera.greenfly.notification.response.ShareContentNotificationResponseIntentService.CREATE_ACTION")) {
                collapseNotificationDrawer();
                // The received intent is reused instead of building a new one, so every extra it
                // carries, including SHARE_ID and the notification id, reaches the detail
                // activity.
                if (intent != null) {
                    intent.setClass(this, ShareRequestDetailActivity.class);
                }
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                return;
            }
        }
        // The message text names content requests although this path handles share notifications.
        Log.e(this.logTag, "Unknown action command <<{" + (intent != null ? intent.getAction() : null) + "}>> for content request notification response.");
    }
}
