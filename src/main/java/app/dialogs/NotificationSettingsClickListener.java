/*
 * Handles a click in the notification prompt. It records the presenter's enabled event with its
 * parameters, notifies the presenter's item listener if one is set, and refreshes the report
 * store. It may then open the app's notification settings, and it always closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AppController;
import app.binding.ItemBinding;
import app.session.NotificationNagRequest;
import app.session.ReportStore;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NotificationDialogHolder holder;
    public final NotificationNagRequest presenter;
    /**
     * Decides whether the settings screen is launched; the launch happens only when this is false.
     */
    public final boolean openSettings;

    public NotificationSettingsClickListener(NotificationNagRequest presenter, boolean openSettings, NotificationDialogHolder holder, Dialog dialog) {
        this.presenter = presenter;
        this.openSettings = openSettings;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NotificationNagRequest presenter = this.presenter;
        NotificationDialogHolder holder = this.holder;
        Dialog dialog = this.dialog;
        AppController.getInstance().trackEvent(presenter.type.getMixpanelEnabled(), presenter.params);
        ItemBinding listener = presenter.listener;
        // The listener is optional, and a null one is skipped.
        if (listener != null) {
            listener.notifyClicked();
        }
        ReportStore.getInstance().refresh();
        if (!openSettings) {
            // Uses the platform notification-settings action with the package extra, so the system
            // opens this app's own settings page.
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            Context context = holder.context;
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            context.startActivity(intent);
        }
        // The dialog is dismissed on every click, whether or not settings were opened.
        dialog.dismiss();
    }
}
