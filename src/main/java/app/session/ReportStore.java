package app.session;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lornera.greenfly.model.enums.NotificationType;
import com.lornera.greenfly.model.enums.SourceType;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;
import com.lornera.greenfly.view.activity.MyApplication;

import analytics.AppController;
import app.data.parse.ShareActions;
import app.ui.handlers.ReskinBaseActivity;
import core.common.tools.logging.Logger;

/**
 * The push notification state of the app: whether the user wants push, and the device's
 * subscription to the signed-in user's push topic. Built with a kind, it is instead the listener
 * of the add-content sheet (AppController.showAddContentDialog), which gets the picked source:
 * kind 20 for a content request screen, kind 25 for the home inbox fragment.
 */
public final class ReportStore {

    private static ReportStore instance;

    public final String tag = "ReportStore";
    public final Application application;
    public int kind = -1;
    public Object target;
    /** The AppController holding the sheet. */
    public Object sheet;
    /** Passed by the call sites, always false. */
    public boolean flag;

    private ReportStore(Application application) {
        this.application = application;
    }

    public ReportStore(int kind, Object target, Object sheet, boolean flag) {
        this.application = null;
        this.kind = kind;
        this.target = target;
        this.sheet = sheet;
        this.flag = flag;
    }

    /**
     * The sheet closes; a picked source (anything but NONE) opens on the screen that asked for it.
     */
    public void setSourceType(SourceType type) {
        if (sheet instanceof AppController) {
            BottomSheetDialog dialog = (BottomSheetDialog) ((AppController) sheet).secondary;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (type == SourceType.NONE) {
            return;
        }
        if (kind == 20) {
            ((ContentRequestDetailActivity) target).onSourceSelected(type);
        } else {
            ((ReskinBaseActivity) ((Fragment) target).requireActivity()).mediaSourceHandler.selectSource(type);
        }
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
