/*
 * Click handler for a GalleryDownloadTask's download dialog, with behaviour chosen by kind. Kind 0
 * dismisses the dialog if it is showing and tracks a close from the bottom link. Any other kind
 * handles the top close button: it is ignored once polling is off, asks for confirmation while the
 * download is still running, and dismisses the dialog and unregisters the local broadcast receiver
 * after completion.
 */
package app.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import analytics.AppController;
import core.common.tools.logging.Logger;
import app.ui.handlers.ReskinBaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornera.greenfly.R;

import java.util.HashMap;

public final class CancelClickListener implements View.OnClickListener {

    /**
     * The task whose polling, complete, dialog, host and receiver fields are read here and partly
     * changed.
     */
    private final GalleryDownloadTask state;
    private final int kind;

    public CancelClickListener(GalleryDownloadTask state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        switch(kind) {
            case 0:
                GalleryDownloadTask task = this.state;
                Dialog dialog = task.dialog;
                    // Only a dialog that exists and is showing is tracked and dismissed, so taps
                    // after it closes do nothing.
                    if(dialog != null && dialog.isShowing()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("location", "bottomLink");
                    AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Tap on Close", params);
                    task.dialog.dismiss();
                }
                break;
            default:
                Logger.debug("k", "Cancel button clicked");
                AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Tap on Close");

                task = this.state;
                // polling is the guard against double taps: it is cleared below before the
                // confirmation dialog is shown, so a second tap while that dialog is up is
                // ignored.
                if(!task.polling) {
                    Logger.debug("k", "Not allowing cancel to be pressed twice");
                } else {
                    if(!task.complete) {
                        final Dialog dialog2 = task.dialog;
                        // With no dialog, or one that is not showing, polling stays true and
                        // nothing happens.
                        if(dialog2 != null) {
                            if(dialog2.isShowing()) {
                                task.polling = false;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("location", "topX");
                                AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Stop Download", params);
                                // host must be a ReskinBaseActivity, or this cast throws; the
                                // positive button gets a StopDownloadListener of kind 0 and the
                                // negative one of kind 1.
                                final ReskinBaseActivity context = (ReskinBaseActivity) task.host;
                                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
                                builder.setTitle(R.string.alert_dialog_stop_download_title)
                                        .setMessage(R.string.alert_dialog_stop_download_message)
                                        .setPositiveButton(R.string.alert_dialog_stop_download_positive, new StopDownloadListener(task, 0))
                                        .setNegativeButton(context.getString(R.string.cancel), new StopDownloadListener(task, 1));
                                builder.create().show();
                            }
                        }
                    } else {
                        // Once the download is complete, closing needs no confirmation.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("location", "topX");
                        AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Tap on Close", params);
                        task.dialog.dismiss();
                        // A failure to unregister is ignored, so the close still completes after
                        // the dialog has already been dismissed.
                        try {
                            if(task.receiver != null) {
                                final ReskinBaseActivity mContext = (ReskinBaseActivity) task.host;
                                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(task.receiver);
                            }
                        } catch (Exception ignore) {}
                    }
                }
                break;
        }

    }
}
