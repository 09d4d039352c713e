/*
 * Adapts an ActionCallback to a dialog button listener, so a click runs the callback when one is
 * set. The stored which value is fixed at construction and picks a branch. The button index passed
 * to onClick is not read.
 */
package app.share;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ActionCallback action;

    public DialogActionListener(ActionCallback action, int which) {
        this.which = which;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When action is null, the click does nothing in every branch, including the default one
        // for values other than 0 and 1.
        ActionCallback action = this.action;
        switch (this.which) {
            case 0:
                if (action != null) {
                    action.execute();
                }
            break;
            case 1:
                if (action != null) {
                    action.execute();
                }
            break;
            default:
                if (action != null) {
                    action.execute();
                }
            break;
        }
    }
}
