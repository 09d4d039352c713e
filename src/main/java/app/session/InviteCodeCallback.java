/*
 * Handles two unrelated responses, chosen by the constructor that set kind, and keeps its inputs
 * in loosely typed fields that each branch casts back. Kind 0 follows a logged media download: it
 * refreshes the media in the background and adds one to the cached asset's download total. Kind 1
 * follows an invite-code submission. On failure it shows a domain-permission alert. On success it
 * tracks the join, dismisses the dialog, passes the company to the dialog and broadcasts
 * BROADCAST_COMPANIES_CHANGED.
 */
package app.session;

import app.data.parse.ShareActions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.AccountInviteCodeParserBean;
import com.lornera.greenfly.model.Company;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.ValidCode;
import com.lornera.greenfly.model.asset.AssetInterface;
import com.lornera.greenfly.model.viewmodel.SharedViewModel;
import com.lornera.greenfly.view.activity.MyApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.ElementCallback;
import app.dialogs.EntryPoint;
import app.dialogs.InviteCodeDialog;
import app.util.StringFormatter;
import core.common.tools.logging.Logger;
import analytics.AppController;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public final class InviteCodeCallback extends ElementCallback {
    /**
     * 0 from the download constructor and 1 from the invite-code constructor; fail and pass branch
     * on it.
     */
    public final int kind;
    /**
     * Holds a ContextWrapper for kind 0 and the InviteCodeDialog for kind 1.
     */
    public final Object context;
    public final Serializable payload;
    /**
     * For kind 0 this holds the gallery id string, not a dialog; for kind 1 it holds the
     * DialogInterface to dismiss.
     */
    public final Object dialog;

    public InviteCodeCallback(ContextWrapper contextWrapper, String mediaId, String str) {
        super();
        this.kind = 0;
        this.payload = mediaId;
        this.dialog = str;
        this.context = contextWrapper;
    }

    public InviteCodeCallback(InviteCodeDialog inviteCodeDialog, ValidCode code, DialogInterface dialog) {
        super();
        this.kind = 1;
        this.context = inviteCodeDialog;
        this.payload = code;
        this.dialog = dialog;
    }

    @Override
    public void fail(ElementParserBean bean) {
        // Only kind 1 has its own failure handling; kind 0 falls back to ElementCallback.fail.
        switch (kind) {
            case 1:
                // The bean must be an AccountInviteCodeParserBean, or this cast throws.
                ElementParserBean inviteBean = (AccountInviteCodeParserBean) bean;
                InviteCodeDialog dialog = (InviteCodeDialog) this.context;
                dialog.onDismiss();

                String errorMessage = inviteBean.getErrorMessage();

                HashMap<String, String> props = StringFormatter.mapOf("inviteCode", ((ValidCode) this.payload).getInviteCode());
                AppController.getInstance().trackEvent("Expert: Join Channel - Restricted Invite Code, Email domain does not match", props);
                Context context = (Context) dialog.context;
                // Uses the bundled domain-permission text when the server sent no message.
                String message = errorMessage != null ? errorMessage : context.getString(R.string.invite_code_domain_permission_alert_message);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                // The alert cannot be cancelled, so it closes only through its dismiss button,
                // whose listener is ExpertDialogClickListener with 1.
                builder.setCancelable(false);
                builder.setTitle(context.getString(R.string.invite_code_domain_permission_alert_title)).setMessage(message).setPositiveButton(R.string.generic_alert_dismiss_button_text, new ExpertDialogClickListener(1));
                builder.create().show();
                return;
            default:
                super.fail(bean);
                return;
        }
    }

    @Override
    public final void pass(ElementParserBean element) {
        Object dialog = this.dialog;
        Object context = this.context;
        Serializable payload = this.payload;

        switch (kind) {
            case 0:
                String mediaId = (String) payload;
                String galleryId = (String) dialog;

                Logger.debug("J3", "Logged the download of mediaId=" + mediaId + ", galleryId=" + galleryId);

                ContextWrapper contextWrapper = (ContextWrapper) context;
                ShareActions.refreshInBackground(contextWrapper, mediaId);
                // The count change goes to the cached asset held by the application-wide
                // SharedViewModel.
                SharedViewModel sharedViewModel = MyApplication.instance.sharedViewModel;

                List assetList = (List) sharedViewModel.getAssetList().getValue();
                // With no loaded asset list, nothing is changed or notified. An id that is not
                // found, or that is found as a non-GalleryMedia asset, still triggers
                // notifyAssetList without a count change.
                if (assetList != null) {
                    AssetInterface asset = sharedViewModel.findInAssetList(contextWrapper, mediaId);
                    if (asset instanceof GalleryMedia) {
                        GalleryMedia media = (GalleryMedia) asset;
                        media.setTotalDownloads(media.getTotalDownloads() + 1);
                    }
                    sharedViewModel.notifyAssetList();
                }
                return;
            default:
                AccountInviteCodeParserBean parserBean = (AccountInviteCodeParserBean) element;
                Company content = parserBean.getContent();
                HashMap<String, String> props = new HashMap<>();
                // CompanyID is the company id as decimal text, so id 57 gives "57"; the invite
                // code is upper-cased below, so "ab12" is sent as "AB12".
                String code = "" + content.getId();
                props.put("CompanyID", code);
                ValidCode validCode = (ValidCode) payload;
                code = validCode.getInviteCode().toUpperCase();
                props.put("inviteCode", code);

                InviteCodeDialog inviteCodeDialog = (InviteCodeDialog) context;
                // The dialog's source must be an EntryPoint; its getMixpanel value becomes the
                // location property.
                EntryPoint entryPoint = (EntryPoint) inviteCodeDialog.source;
                props.put("location", entryPoint.getMixpanel());

                AppController.getInstance().trackEvent("Expert: Invite Code Success", props);
                ((DialogInterface) dialog).dismiss();
                // Runs after the DialogInterface is dismissed and before the companies-changed
                // broadcast, so broadcast receivers act after the dialog has the new company.
                inviteCodeDialog.onValidated(validCode, content);

                Intent intent = new Intent("BROADCAST_COMPANIES_CHANGED");
                LocalBroadcastManager.getInstance((Context) inviteCodeDialog.context).sendBroadcast(intent);
                return;
        }
    }
}
