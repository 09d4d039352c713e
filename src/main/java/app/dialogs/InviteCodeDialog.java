/*
 * Shows a non-cancelable dialog that asks for an invite code and routes its buttons to listeners,
 * and subclasses receive an accepted code through onValidated. The constructor inflates the layout
 * and can show a body message. It wires the check button to a ClickActionListener that holds this
 * object and the code field, and wires Cancel to ConfirmClickListener, which calls onDismiss.
 * showInvalidCode records the rejected code and shows a retry dialog whose button also goes
 * through ConfirmClickListener to onDismiss.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import analytics.AppController;
import com.lornera.greenfly.control.GSmoothProgressBar;
import app.share.ClickActionListener;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.Company;
import com.lornera.greenfly.model.ValidCode;

import java.util.HashMap;

public abstract class InviteCodeDialog {
    /**
     * Holds the progress bar passed to the constructor, typed as Object, so any reader must cast
     * it back.
     */
    public Object callback;
    public Object context;
    public Object source;
    public Object tag;

    /**
     * Subclasses implement this to act on an accepted code and the company it belongs to.
     */
    public abstract void onValidated(ValidCode validCode, Company company);

    public InviteCodeDialog(Context context, EntryPoint entryPoint, String str, GSmoothProgressBar loadingView) {
        this.tag = InviteCodeDialog.class.getSimpleName();
        this.context = context;
        this.source = entryPoint;
        this.callback = loadingView;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_request_company, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.code_text);
        // The body view keeps its layout-defined state unless the message is non-null and
        // non-empty; only then is it filled and made visible.
        if (str != null && !str.equals("")) {
            TextView textView = (TextView) inflate.findViewById(R.id.body);
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        // With cancel disabled, back presses and outside touches do not close the dialog, so the
        // user has to pick a button.
        builder.setCancelable(false);
        // The check button hands action 2, this dialog and the code field to ClickActionListener.
        builder.setPositiveButton(R.string.checkvalid, new ClickActionListener(2, this, editText));
        builder.setNegativeButton(R.string.cancel, new ConfirmClickListener(this, 0));
        builder.create().show();
    }

    /**
     * Leaves every field null and builds no dialog.
     */
    public InviteCodeDialog() {
    }

    /**
     * Hook that ConfirmClickListener runs before the dialog closes; it is empty here, so
     * subclasses override it only when they need it.
     */
    public void onDismiss() {
    }

    public void showInvalidCode(Context context, String str) {
        HashMap hashMap = new HashMap();
        // The code is upper-cased for the event, so a null str throws before anything is shown.
        hashMap.put("inviteCode", str.toUpperCase());
        AppController.getInstance().trackEvent("Expert: Invite Code Invalid", hashMap);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);
        // Passes action 1, so Try Again runs onDismiss and then closes this dialog.
        builder.setTitle(context.getResources().getString(R.string.requestCompanyCodeInvalid)).setMessage(R.string.requestCompanyCodeInvalidText).setPositiveButton(R.string.requestCopanyCodeTryAgain, new ConfirmClickListener(this, 1));
        builder.create().show();
    }
}
