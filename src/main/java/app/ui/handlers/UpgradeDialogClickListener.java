/*
 * Handles a button on the forced-upgrade dialog according to the action fixed at construction,
 * ignoring which button was pressed. Action 0 opens the app's store listing through an ACTION_VIEW
 * market intent; any other action starts over at PreLoginActivity.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lornera.greenfly.view.activity.ForceUpgradeActivity;
import com.lornera.greenfly.view.activity.PreLoginActivity;

import app.session.AppHelper;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ForceUpgradeActivity activity;

    public UpgradeDialogClickListener(ForceUpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        switch (this.action) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.example.app"));
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    AppHelper.createSettingsDialog(context).show();
                    dialogInterface.dismiss();
                    return;
                }
            default:
                Intent intent2 = new Intent(context, PreLoginActivity.class);
                // The back stack is cleared before pre-login starts.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent2);
                return;
        }
    }
}
