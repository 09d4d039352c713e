package app.terms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lornera.greenfly.R;

import app.dialogs.TermsAcceptDialogClickListener;

/**
 * The terms-of-service prompt of a company: show() asks the user to read the company's updated
 * terms; the full terms page (dialog) then accepts or declines them, and callback (a
 * TermsCallback) hears the outcome.
 */
public final class ItemBinding {
    public final Context context;
    public final String name;
    /** The company's TermsOfService. */
    public final Object terms;
    public final Object callback;
    /** The full terms page, once it is open. */
    public Dialog dialog;

    public ItemBinding(Context context, String name, Object terms, Object callback) {
        this.context = context;
        this.name = name;
        this.terms = terms;
        this.callback = callback;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.terms_of_service);
        builder.setMessage(name);
        builder.setPositiveButton(R.string.terms_of_use, new TermsAcceptDialogClickListener(this, 0));
        builder.setNegativeButton(android.R.string.cancel, new TermsAcceptDialogClickListener(this, 1));
        builder.create().show();
    }
}
