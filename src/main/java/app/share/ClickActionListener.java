/*
 * Handles a dialog button click in one of three ways chosen by mode, casting target and argument
 * to types that depend on that mode. Modes 0 and 1 open a store listing through an ACTION_VIEW
 * intent and show a settings dialog when no activity can handle it. Any other mode reads an invite
 * code from an EditText, URL-encodes it and sends it to the code-validation endpoint, with a
 * ShareConfirmCallback receiving the result. Callers must pair each mode with matching target and
 * argument types, or the casts throw ClassCastException.
 */
package app.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lornera.greenfly.control.views.SharedDetailView;
import com.lornera.greenfly.model.graphql.enums.Platform;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.dialogs.InviteCodeDialog;
import core.common.tools.logging.Logger;
import app.session.AppHelper;
import app.session.ShareConfirmCallback;
import com.lornera.greenfly.control.GSmoothProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/* Android dialog button click action
 * 0 - open the store page of a share platform's app
 * 1 - open the store page of an app from the shared detail view
 * other - invite code confirm click listener */
public final class ClickActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the invite-code path.
     */
    public final int mode;
    /**
     * Cast per mode: a ShareDownloader for 0, a SharedDetailView for 1, an InviteCodeDialog
     * otherwise.
     */
    public final Object target;
    /**
     * A Context for mode 0, a package id String for mode 1, and the code EditText otherwise.
     */
    public final Object argument;

    public ClickActionListener(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                var context = (Context) argument;
                var share = (ShareDownloader) target;
                try {
                    Uri uri = Uri.parse("market://details?id=" + share.platform.getPackageName());
                    if (share.platform == Platform.TIKTOK) {
                        // TikTok is looked up through a store search instead of its package id
                        uri = Uri.parse("market://search?q=" + share.platform.getPrettyName(context) + "&c=apps");
                    }
                    final Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(marketIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // No app handles the market scheme here, so a settings dialog is shown instead
                    // of the store.
                    AppHelper.createSettingsDialog(context).show();
                    dialog.dismiss();
                }
                // This sits after the try/catch, so the event is tracked even when the store could
                // not be opened.
                share.trackEvent("Expert: App Installed");
                dialog.dismiss();
                break;
            }
            case 1: {
                var contrib = (SharedDetailView) target;
                try {
                    contrib.ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (String) argument)));
                } catch (android.content.ActivityNotFoundException ex) {
                    AppHelper.createSettingsDialog(contrib.ctx).show();
                    dialog.dismiss();
                }
                dialog.dismiss();
                break;
            }
            default:
                var editText = (EditText) argument;
                var inviteCode = editText.getText().toString();
                // An empty code sends no request.
                if (!inviteCode.equals("")) {
                    var inviteCodeDialog = (InviteCodeDialog) target;
                    var loadingView = (GSmoothProgressBar) inviteCodeDialog.callback;
                    // A visible progress bar means a validation call is already running, so the
                    // click is ignored rather than sending a second request.
                    if (loadingView != null && loadingView.isShown()) {
                        break;
                    }
                    var context = (Context) inviteCodeDialog.context;
                    String encodedInviteCode = null;
                    try {
                        // Encoding keeps characters such as spaces or & from breaking the request
                        // URL, e.g. "a b" becomes "a+b".
                        encodedInviteCode = URLEncoder.encode(inviteCode, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Logger.error((String) inviteCodeDialog.tag, "Error couldn't encode inviteCode=" + inviteCode, e);
                    }
                    // The value is null only when encoding failed; the code is then reported as
                    // invalid without any request.
                    if (encodedInviteCode == null) {
                        inviteCodeDialog.showInvalidCode(context, inviteCode);
                    } else {
                        // try VALID CODE
                        ApiRequest request = new ApiRequest(context);
                        ApiEndpoint endpoint = ApiEndpoint.VALID_CODE;
                        // The endpoint string is a format template filled with the encoded code,
                        // and Locale.ENGLISH keeps the formatting independent of the device
                        // locale.
                        request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.getEndpoint(), encodedInviteCode));
                        var callback = new ShareConfirmCallback(inviteCodeDialog, inviteCode, dialog, context);
                        // Passes the dialog's progress bar, the same one checked above to block
                        // repeated clicks while a call is in flight.
                        request.callEndpoint(endpoint, (GSmoothProgressBar) inviteCodeDialog.callback, callback);
                    }
                }
                break;
        }
    }
}
