package core.common.app.notification.response;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

/**
 * Base of the services that handle a tap or action on one of the app's notifications: removes the
 * notification, closes the notification shade and tells a real id from the fallback one.
 */
public abstract class NotificationResponseIntentService extends IntentService {
    private final String serviceName;

    public NotificationResponseIntentService(String name) {
        super(name);
        this.serviceName = name;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(serviceName, "onHandleIntent() action=" + (intent != null ? intent.getAction() : null));
    }

    public boolean isValidId(long id) {
        return id > 0;
    }

    public void cancelNotification(String tag, int id) {
        NotificationManagerCompat.from(getApplicationContext()).cancel(tag, id);
    }

    public void collapseNotificationDrawer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
