/*
 * Handles the accept and decline buttons inside the terms dialog. Accept records the event and
 * sends the accepted terms id to the UPDATED_TOS endpoint, leaving the reply to a ResponseHandler
 * built with action 1 and the binding. Decline records a cancellation from the terms page and
 * calls cancel on the binding's TermsCallback.
 */
package app.dialogs;

import android.view.View;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.terms.ItemBinding;
import app.session.ResponseHandler;
import analytics.AppController;
import com.lornera.greenfly.model.graphql.TermsOfService;

import java.util.Collections;
import java.util.Locale;

public final class TermsButtonClickListener implements View.OnClickListener {
    public final ItemBinding binding;
    public final int action;

    public TermsButtonClickListener(ItemBinding composeMessageBinding, int i) {
        this.action = i;
        this.binding = composeMessageBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ItemBinding composeMessageBinding = this.binding;
                composeMessageBinding.getClass();
                AppController.getInstance().trackEvent("Expert: Terms Of Service Accepted");
                ApiEndpoint apiEndpoint = ApiEndpoint.UPDATED_TOS;
                ApiRequest apiRequest = new ApiRequest(composeMessageBinding.context);
                // The endpoint string is a format template filled with the terms id;
                // Locale.ENGLISH keeps the formatting the same whatever the device locale.
                apiRequest.setRequestUrl2(String.format(Locale.ENGLISH, apiEndpoint.getEndpoint(), ((TermsOfService) composeMessageBinding.terms).getId()));
                apiRequest.callEndpoint(apiEndpoint, null, new ResponseHandler(1, composeMessageBinding));
                return;
            // Every action other than 0 is treated as a decline.
            default:
                ItemBinding composeMessageBinding2 = this.binding;
                composeMessageBinding2.getClass();
                AppController.getInstance().trackEvent("Expert: Terms Of Service Cancelled", Collections.singletonMap("location", "ToSPage"));
                ((TermsCallback) composeMessageBinding2.callback).cancel();
                return;
        }
    }
}
