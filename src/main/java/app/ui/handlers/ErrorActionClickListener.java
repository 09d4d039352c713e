/*
 * Handles a dialog button for a server error alert. If the alert, its action and the action's URL
 * are all present, it opens that URL with an ACTION_VIEW intent; otherwise it shows an "Error: No
 * url" toast.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lornera.greenfly.model.ErrorAlert;

public final class ErrorActionClickListener implements DialogInterface.OnClickListener {
    public final ReskinBaseActivity loginActivity;

    public final ErrorAlert errorAlert;

    public ErrorActionClickListener(ReskinBaseActivity loginActivity, ErrorAlert errorAlert) {
        this.loginActivity = loginActivity;
        this.errorAlert = errorAlert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReskinBaseActivity testObj = loginActivity;

        ErrorAlert errorAlert = this.errorAlert;

        // Each null check guards the next call, so a missing alert, action or URL all fall to the
        // toast.
        if (errorAlert!=null && errorAlert.getAction()!=null && errorAlert.getAction().getAction() != null)
            loginActivity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(errorAlert.getAction().getAction())
            ));
        else
            Toast.makeText(testObj, "Error: No url", Toast.LENGTH_SHORT).show();

        // The dialog is dismissed on both paths.
        dialog.dismiss();
    }
}
