/*
 * Handles taps on a content-request notification. It reads the notification id and request id from
 * the intent extras, then cancels the notification with the CONTENT_REQUEST key. After that it
 * acts on the intent action: the create action collapses the drawer and opens
 * ContentRequestDetailActivity for the request, and the dismiss action stops once the notification
 * is cancelled. Any other action, including a null one, is logged as an error.
 */
package com.lornera.greenfly.notification.response;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;

import core.common.app.notification.response.NotificationResponseIntentService;

public final class ContentRequestNotificationResponseIntentService extends NotificationResponseIntentService {
    public final String logTag;

    public ContentRequestNotificationResponseIntentService() {
        super("ContentRequestNotificationResponse");
        String name = ContentRequestNotificationResponseIntentService.class.getName();
        this.logTag = name;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(this.logTag, "onHandleIntent()");
        super.onHandleIntent(intent);
        Bundle extras;
        // Defaults to -200 when there is no intent or no extras, so cancelNotification still gets
        // a value.
        int intExtra = (intent == null || (extras = intent.getExtras()) == null) ? -200 : extras.getInt("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID");
        long requestId = (intent == null || (extras = intent.getExtras()) == null) ? -100L : extras.getLong("REQUEST_ID");
        // The request id is checked before cancelling, so an intent without a usable id leaves the
        // notification in place.
        if (!isValidId(requestId)) {
            return;
        }
        cancelNotification("CONTENT_REQUEST", intExtra);
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The hash check only narrows the choice; equals confirms the exact string. A
            // different action with a colliding hash falls through to the error log.
            int hashCode = action.hashCode();
            if (hashCode != -498836759) {
                if (hashCode == 950514587 && action.equals("com.lornera.greenfly.notification.response.ContentRequestNotificationResponseActivity.DISMISS_ACTION")) {
                    return;
                }
            } else if (action.equals("com.lornera.greenfly.notification.response.ContentRequestNotificationResponseActivity.CREATE_ACTION")) {
                collapseNotificationDrawer();
                Intent intent2 = new Intent(this, ContentRequestDetailActivity.class);
                intent2.putExtra("REQUEST_ID", requestId);
                // NEW_TASK is needed when
                // starting an activity from a service context.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                return;
            }
        }
        // Reached for a null action, an unrecognised one, or a hash match whose string differs.
        Log.e(this.logTag, "Unknown action command <<{" + (intent != null ? intent.getAction() : null) + "}>> for content request notification response.");
    }
}
