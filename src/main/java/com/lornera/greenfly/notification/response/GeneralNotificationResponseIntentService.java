/*
 * Handles taps on a general notification. It cancels the notification by its id, then follows the
 * "action" extra. Unless the intent's action is the dismiss action, a present action path is
 * handed to AppHelper and MainActivity is brought up. Note that cancelling uses the
 * CONTENT_REQUEST key, as the content-request service does.
 */
package com.lornera.greenfly.notification.response;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.view.activity.MainActivity;

import app.session.AppHelper;
import core.common.app.notification.response.NotificationResponseIntentService;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralNotificationResponseIntentService extends NotificationResponseIntentService {
    public final String logTag;

    public GeneralNotificationResponseIntentService() {
        super("javaClass");
        String name = GeneralNotificationResponseIntentService.class.getName();
        this.logTag = name;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(this.logTag, "onHandleIntent()");
        super.onHandleIntent(intent);
        Bundle extras;
        // Defaults to -200 when there is no intent or no extras.
        int intExtra = (intent == null || (extras = intent.getExtras()) == null) ? -200 : extras.getInt("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID");
        String actionPathString = (intent == null || (extras = intent.getExtras()) == null) ? null : extras.getString("action");
        // Built even when the extra is absent; in that case the object goes unused because the
        // check below fails.
        ActionPath actionPath = new ActionPath(actionPathString);
        cancelNotification("CONTENT_REQUEST", intExtra);
        String action = intent != null ? intent.getAction() : null;
        // A dismiss action or a missing action path leaves nothing to do after cancelling.
        if (!Intrinsics.areEqual(action, "com.lornera.greenfly.notification.response.GeneralNotificationResponseIntentService.DISMISS_ACTION") && actionPathString != null) {
            collapseNotificationDrawer();
            // The path is handed over before MainActivity starts, so the activity can find it on
            // launch.
            AppHelper.handleActionPath(actionPath);
            Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
            // setFlags replaces any flags on the new intent rather than adding to them.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        }
    }
}
