package app.session;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lornera.greenfly.model.enums.NotificationType;
import com.lornera.greenfly.view.activity.MyApplication;

import app.data.parse.ShareActions;
import core.common.tools.logging.Logger;

/**
 * The push notification state of the app: whether the user wants push, and the device's
 * subscription to the signed-in user's push topic.
 */
public final class ReportStore {

    private static ReportStore instance;

    public final String tag = "ReportStore";
    public final Application application;

    private ReportStore(Application application) {
        this.application = application;
    }

    public static synchronized ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore((Application) MyApplication.instance);
        }
        return instance;
    }

    private String topic() {
        return "userid_" + GlobalData.getInstance(application).getContactId();
    }

    /** Subscribes this device to the user's push topic. */
    public void registerPush() {
        Logger.debug(tag, "Subscribing to " + topic());
        FirebaseMessaging.getInstance().subscribeToTopic(topic());
    }

    public void unregisterPush() {
        Logger.debug(tag, "Unsubscribing from " + topic());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic());
    }

    /** Keeps the user's push choice, read as the "pushEnabled" preference. */
    public void setPushEnabled(boolean enabled) {
        GlobalData.getInstance(application).pushEnabled = enabled;
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putBoolean(NotificationType.PUSH.getPrefKey(), enabled).apply();
    }

    /** Turns push back on after the user chose to enable notifications, and tells the server. */
    public void refresh() {
        setPushEnabled(true);
        registerPush();
        ShareActions.updateNotificationStatus(application, NotificationType.PUSH, 1);
    }
}
