/*
 * Click handler for an options bottom sheet that starts one of three flows on the
 * InboxCardsFragment held by a HeaderBinding and then closes the sheet. The action code picks the
 * flow: 0 starts a media request, 1 a share request, and any other value the upload-to-library
 * screen. The sheet is taken from the MultiCallback's delegate, which must be a BottomSheetDialog
 * or the cast throws.
 */
package app.dialogs;

import ai.user.status.HeaderBinding;
import app.inbox.InboxCardsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.messaging.MultiCallback;
import android.view.View;

import com.lornera.greenfly.model.graphql.enums.CompanyPermission;

public final class PermissionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; chooses the flow in onClick.
     */
    public final int action;
    public final HeaderBinding header;
    public final MultiCallback callback;

    public PermissionClickListener(HeaderBinding headerBinding, MultiCallback multiCallback, int i) {
        this.action = i;
        this.header = headerBinding;
        this.callback = multiCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Starts the request flow tagged with the CREATE_MEDIA_REQUEST permission.
            case 0:
                HeaderBinding headerBinding = this.header;
                // The header's target must be an InboxCardsFragment, or this cast throws.
                ((InboxCardsFragment) headerBinding.target).startRequestFlow(CompanyPermission.CREATE_MEDIA_REQUEST);
                MultiCallback multiCallback = this.callback;
                BottomSheetDialog optionsSheet = (BottomSheetDialog) multiCallback.delegate;
                // The flow is started before this check, so it runs even when the sheet has
                // already closed; the sheet is dismissed only while it is still showing.
                if (optionsSheet.isShowing()) {
                    optionsSheet.dismiss();
                    return;
                }
                return;
            // Same steps as case 0, but with the CREATE_SHARE_REQUEST permission.
            case 1:
                HeaderBinding headerBinding2 = this.header;
                ((InboxCardsFragment) headerBinding2.target).startRequestFlow(CompanyPermission.CREATE_SHARE_REQUEST);
                MultiCallback multiCallback2 = this.callback;
                BottomSheetDialog optionsSheet2 = (BottomSheetDialog) multiCallback2.delegate;
                if (optionsSheet2.isShowing()) {
                    optionsSheet2.dismiss();
                    return;
                }
                return;
            // Any code other than 0 or 1 lands here and opens the upload-to-library screen instead
            // of a request flow.
            default:
                HeaderBinding headerBinding3 = this.header;
                ((InboxCardsFragment) headerBinding3.target).showUploadToLibrary();
                MultiCallback multiCallback3 = this.callback;
                BottomSheetDialog optionsSheet3 = (BottomSheetDialog) multiCallback3.delegate;
                if (optionsSheet3.isShowing()) {
                    optionsSheet3.dismiss();
                    return;
                }
                return;
        }
    }
}
