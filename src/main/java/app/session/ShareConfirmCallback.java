/*
 * Handles two responses, chosen by constructor. Kind 0 confirms a TikTok share: failure logs the
 * share id, and success tracks "Expert: Share Initiated" and refreshes the file in the background
 * when a path was given. Kind 1 checks whether an invite code is valid. A valid code starts a
 * second request to ACCOUNT_INVITECODE handled by an InviteCodeCallback. An invalid code dismisses
 * the dialog and shows the invalid-code message.
 */
package app.session;

import app.data.parse.ShareActions;

import android.content.Context;
import android.content.DialogInterface;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.ValidCodeParserBean;
import com.lornera.greenfly.model.ValidCode;
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.callback.ElementCallback;
import app.dialogs.InviteCodeDialog;
import core.common.tools.logging.Logger;
import com.lornera.greenfly.control.GSmoothProgressBar;
import analytics.AppController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareConfirmCallback extends ElementCallback {
    public final int kind;
    public final Object owner;
    /**
     * For kind 1 this holds the code the user entered, not a share id.
     */
    public final String shareId;
    /**
     * Holds the platform name for kind 0 and the DialogInterface for kind 1.
     */
    public final Object platform;
    /**
     * Holds the file path for kind 0, which may be null, and a Context for kind 1.
     */
    public final Object filePath;

    public ShareConfirmCallback(InviteCodeDialog inviteCodeDialog, String invalidCode, DialogInterface dialogInterface, Context context) {
        super();
        this.kind = 1;
        this.owner = inviteCodeDialog;
        this.shareId = invalidCode;
        this.platform = dialogInterface;
        this.filePath = context;
    }

    public ShareConfirmCallback(String shareId, String platform, String filePath, TikTokEntryActivity owner) {

        super();
        this.kind = 0;
        this.shareId = shareId;
        this.platform = platform;
        this.filePath = filePath;
        this.owner = owner;
    }

    @Override
    public void fail(ElementParserBean bean) {
        // Only kind 0 handles failure here, by logging; kind 1 defers to ElementCallback.fail.
        switch (kind) {
            case 0:
                String shareId = this.shareId;
                Logger.error("J3", "Error confirming shareId=".concat(shareId));
                return;
            default:
                super.fail(bean);
        }
    }

    @Override
    public final void pass(ElementParserBean bean) {
        Object filePath = this.filePath;
        Object owner = this.owner;
        Object platform = this.platform;
        String shareId = this.shareId;

        switch (this.kind) {
            case 0:
                shareId = this.shareId;
                Logger.debug("J3", "Share confirmed shareId=".concat(shareId));

                HashMap<String, String> props = new HashMap<>();
                props.put("shareRequestId", shareId);
                props.put("platform", (String) platform);

                AppController.getInstance().trackEvent("Expert: Share Initiated", props);
                String path = (String) filePath;
                // A null path skips the refresh, but the event has already been tracked.
                if (path != null) {
                    ShareActions.refreshInBackground((TikTokEntryActivity) owner, path);
                }
                return;
            default:
                ValidCodeParserBean parserBean = (ValidCodeParserBean) bean;
                ValidCode content = parserBean.getContent();
                // The entered code is copied onto the server's result, so the follow-up request
                // below sends that code.
                content.setInviteCode(shareId);
                if (content.isValid()) {
                    InviteCodeDialog inviteCodeDialog = (InviteCodeDialog) owner;
                    // The chained callback reuses the same dialog and DialogInterface, so a
                    // successful join dismisses the dialog in that callback.
                    ElementCallback elementCallback = new InviteCodeCallback(inviteCodeDialog, content, (DialogInterface) platform);

                    ApiRequest request = new ApiRequest((Context) inviteCodeDialog.context);
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException is logged with the dialog's tag, and the request is still
                    // sent afterwards.
                    try {
                        jsonObject.put("inviteCode", content.getInviteCode());
                    } catch (JSONException ex) {
                        Logger.error((String) inviteCodeDialog.tag, ex);
                    }
                    request.setRequestJson2(jsonObject.toString());
                    // The dialog's callback field is passed as the progress bar, so it must be a
                    // GSmoothProgressBar.
                    request.callEndpoint(ApiEndpoint.ACCOUNT_INVITECODE, (GSmoothProgressBar) inviteCodeDialog.callback, elementCallback);
                    return;
                } else {
                    DialogInterface dialog = (DialogInterface) platform;
                    dialog.dismiss();
                    InviteCodeDialog dialog1 = (InviteCodeDialog) owner;
                    String inviteCode = shareId;
                    // Shows the message with the Context given to the constructor, not the
                    // dialog's own context.
                    dialog1.showInvalidCode((Context) filePath, inviteCode);
                }
                return;
        }
    }
}
