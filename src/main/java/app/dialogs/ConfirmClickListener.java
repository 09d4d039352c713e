/*
 * Dialog button handler that tells an InviteCodeDialog it is closing and then dismisses the dialog
 * interface that was clicked.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final InviteCodeDialog dialog;
    /**
     * Fixed at construction; InviteCodeDialog passes 0 for its Cancel button and 1 for the
     * invalid-code Try Again button.
     */
    public final int action;

    public ConfirmClickListener(InviteCodeDialog inviteCodeDialog, int i) {
        this.action = i;
        this.dialog = inviteCodeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every action value runs the same steps: the onDismiss hook first, then the platform
        // dismiss.
        switch (this.action) {
            case 0:
                this.dialog.onDismiss();
                dialogInterface.dismiss();
                return;
            default:
                this.dialog.onDismiss();
                dialogInterface.dismiss();
                return;
        }
    }
}
