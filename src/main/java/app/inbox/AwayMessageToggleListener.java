/*
 * Keeps an away-message dialog's confirm button in step with its on/off switch and logs every
 * toggle as an analytics event. Switching on while the owner's text field holds only whitespace
 * disables the button, and any other state enables it.
 */
package app.inbox;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.lornera.greenfly.control.GEditText;

import analytics.AppController;

import java.util.HashMap;

public final class AwayMessageToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppController owner;
    public final AlertDialog dialog;

    public AwayMessageToggleListener(AppController owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppController source = owner;
        AlertDialog alertDialog = dialog;
        // Trimming first means a field holding only spaces counts as empty. Button -1 is the
        // dialog's positive button in Android's DialogInterface constants.
        if (((GEditText) source.secondary).getText().toString().trim().length() == 0 && isChecked) {
            alertDialog.getButton(-1).setEnabled(false);
        } else {
            alertDialog.getButton(-1).setEnabled(true);
        }
        HashMap hashMap = new HashMap<>();
        hashMap.put("status", isChecked ? "ON" : "OFF");
        AppController.getInstance().trackEvent("Expert: Messages - Away Message - Toggle", hashMap);
    }
}
