/*
 * Handles the buttons of the prompt that leads to the terms of service. Action 0 replaces the
 * prompt with a full-screen dialog that loads the terms page in a WebView, and wires its accept
 * and decline buttons to TermsButtonClickListener. Any other action records a cancellation from
 * the modal and calls cancel on the binding's TermsCallback. Both paths dismiss the prompt
 * afterwards.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.terms.ItemBinding;
import app.session.AppHelper;
import analytics.AppController;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.TermsOfService;
import com.lornera.greenfly.view.custom.GreenflyButton;

import java.util.Collections;

public final class TermsAcceptDialogClickListener implements DialogInterface.OnClickListener {
    public final ItemBinding binding;
    public final int action;

    public TermsAcceptDialogClickListener(ItemBinding composeMessageBinding, int i) {
        this.action = i;
        this.binding = composeMessageBinding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ItemBinding composeMessageBinding = this.binding;
                // Calling getClass() here makes a null binding fail at once with
                // NullPointerException.
                composeMessageBinding.getClass();
                Dialog dialog = new Dialog(composeMessageBinding.context, android.R.style.Theme_Dialog);
                dialog.setContentView(R.layout.dialog_terms);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Copying the window's current attributes first keeps them intact, so only the
                // size changes.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // The value -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
                layoutParams.width = -1;
                layoutParams.height = -1;
                dialog.getWindow().setAttributes(layoutParams);
                WebView webView = (WebView) dialog.findViewById(R.id.tos_web);
                webView.setWebViewClient(new TermsWebViewClient());
                // The user agent comes from AppHelper for this context, so the terms page receives
                // the app's own agent string.
                webView.getSettings().setUserAgentString(AppHelper.getUserAgent(composeMessageBinding.context));
                // binding.terms must be a TermsOfService; its view URL is the page that is shown.
                webView.loadUrl(((TermsOfService) composeMessageBinding.terms).getViewUrl());
                webView.getSettings().setLoadWithOverviewMode(true);
                ((GreenflyButton) dialog.findViewById(R.id.btn_accept)).setOnClickListener(new TermsButtonClickListener(composeMessageBinding, 0));
                ((TextView) dialog.findViewById(R.id.btn_decline)).setOnClickListener(new TermsButtonClickListener(composeMessageBinding, 1));
                dialog.show();
                AppController.getInstance().trackEvent("Expert: View Terms Of Service");
                // Stored on the binding so the new dialog stays reachable after this prompt is
                // dismissed.
                composeMessageBinding.dialog = dialog;
                dialogInterface.dismiss();
                return;
            default:
                ItemBinding composeMessageBinding2 = this.binding;
                composeMessageBinding2.getClass();
                // The location value "modal" tells this cancel apart from the decline on the terms
                // page, which sends "ToSPage".
                AppController.getInstance().trackEvent("Expert: Terms Of Service Cancelled", Collections.singletonMap("location", "modal"));
                ((TermsCallback) composeMessageBinding2.callback).cancel();
                dialogInterface.dismiss();
                return;
        }
    }
}
