package dialogs;

import android.content.DialogInterface;

/**
 * Cancel button of a dialog; every kind closes the dialog it belongs to.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    private final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
