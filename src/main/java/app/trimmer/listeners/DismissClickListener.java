/*
 * Closes the dialog on any button press. The action value picks a switch branch, but branch 0 and
 * the default both dismiss, so every action gives the same result and which is ignored.
 */
package app.trimmer.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action){
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action){
            case 0:{
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
