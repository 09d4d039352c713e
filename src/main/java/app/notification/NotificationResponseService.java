/*
 * Abstract IntentService whose onHandleIntent records one analytics event for each handled intent,
 * tagged with its category extra. responseRegistry is a static map shared by the whole process.
 */
package app.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;

import analytics.AppController;

import java.util.HashMap;
import java.util.Map;

public abstract class NotificationResponseService extends IntentService {
    public static final HashMap responseRegistry = new HashMap();

    public NotificationResponseService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Map hashMap = new HashMap();
        BaseBundle extras = intent == null ? null : intent.getExtras();
        // A null intent or missing extras bundle leads to the _2 fallback. A bundle without the
        // key, or with a null value, gives the _1 fallback.
        String category = extras == null ? null : extras.getString("Notification Category", "ERROR_GfNotificationResponseIntentService_1");
        hashMap.put("notificationType", category == null ? "ERROR_GfNotificationResponseIntentService_2" : category);
        AppController.getInstance().trackEvent("Expert: Push Notification Tapped", hashMap);
    }
}
