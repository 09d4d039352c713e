/*
 * Shared click handler for dialog buttons and plain views, where an action number set at
 * construction picks both the behavior and the type target is cast to. View clicks handle only
 * action 10. Dialog clicks handle actions 0 to 4, and every other number falls to the default
 * branch. Handlers record events through AppController, dismiss the dialog and may finish an
 * activity.
 */
package app.session;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornera.greenfly.view.activity.ForgotPasswordActivity;

import analytics.AppController;
import app.inbox.ContactUsFragment;
import dialog.DialogSelection;
import app.ui.handlers.ReskinBaseActivity;
import app.share.ShareDownloader;

import java.util.HashMap;

/**
 * action selects what a dialog button does and how target is cast. Each case needs its matching
 * target type, or ClassCastException follows. Action 10 is the close button of the notification
 * nag dialog, built with that dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Object target;
    public final int action;
    public final Dialog dialog;

    public DialogClickListener(int action, Object target) {
        // This form leaves dialog null, so it suits only the dialog-button path, which dismisses
        // the dialog passed to onClick; action 10 needs the three-argument form.
        this(action, target, null);
    }

    public DialogClickListener(int action, Object target, Dialog dialog) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 10: {
                NotificationNagRequest request = (NotificationNagRequest) target;
                AppController.getInstance().trackEvent(request.type.getMixpanelNoThanks(), request.params);
                if (request.listener != null) {
                    // The listener is told before the dialog is dismissed.
                    request.listener.onComplete();
                }
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The dismiss calls below use the dialog parameter, which hides the field of the same
        // name.
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                ReskinBaseActivity currentActivity = (ReskinBaseActivity) target;
                intent.setData(Uri.fromParts("package", currentActivity.getPackageName(), null));
                // Opens the system app-details screen for this app's own package, then finishes
                // the activity behind the dialog.
                currentActivity.startActivity(intent);
                currentActivity.finish();
                break;
            }
            case 1: {
                AppController.getInstance().trackEventWithParams("Expert: Hide Request - Cancel", (HashMap) target);
                dialog.dismiss();
                break;
            }
            case 2: {
                DialogSelection selection = (DialogSelection) target;
                // Stores which, the tapped item's index, and resets clickedButton to -1 before
                // dismissing.
                selection.selectedIndex = which;
                selection.clickedButton = -1;
                dialog.dismiss();
                break;
            }
            case 3:
                ((ShareDownloader) target).trackEvent("Expert: App Not Installed");
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                ((ForgotPasswordActivity) target).finish();
                break;
            // Any action outside 0 to 4, including 10 on this path, records the contact submit
            // event and finishes the fragment's activity, so getActivity() must return non-null.
            default: {
                AppController.getInstance().trackEvent("Expert: Contact Brightleaf - Tap to report an issue to Brightleaf - Submit");
                dialog.dismiss();
                ((ContactUsFragment) target).getActivity().finish();
                break;
            }
        }
    }
}
