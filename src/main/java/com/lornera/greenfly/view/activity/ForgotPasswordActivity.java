/*
 * Password reset form. It prefills the email from the intent. On submit it disables the button and
 * posts the email to FORGOT_PASSWORD, with the progress bar and a ResponseHandler taking the
 * reply.
 */
package com.lornera.greenfly.view.activity;

import app.session.ResponseHandler;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;

import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.GreenflyButton;

import app.ui.handlers.ReskinBaseActivity;

import com.lornera.greenfly.control.GSmoothProgressBar;

import analytics.AppController;

import core.common.tools.logging.Logger;

public class ForgotPasswordActivity extends ReskinBaseActivity {
    public static final int initialState = 0;
    public GreenflyButton resetButton;
    public GSmoothProgressBar progressView;
    public final String logTag = "ForgotPasswordActivity";
    public EditText emailInput = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.log(logTag, "Starting ForgotPasswordActivity");
        setContentView(R.layout.activity_forgot_password);
        setToolbarTitleRes(R.string.forgot_password_title);
        this.emailInput = (EditText) findViewById(R.id.forgotPasswordEmailInput);
        GreenflyButton greenflyButton = (GreenflyButton) findViewById(R.id.forgotPasswordSubmitButton);
        this.resetButton = greenflyButton;
        greenflyButton.setOnClickListener(this);
        String stringExtra = getIntent().getStringExtra("EMAIL");
        // Only a non-empty EMAIL extra is copied into the field.
        if (!(stringExtra == null || stringExtra.equals(""))) {
            this.emailInput.setText(stringExtra);
        }
        this.progressView = (GSmoothProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.forgotPasswordSubmitButton) {
            AppController.getInstance().trackEvent("Expert: Forgot password - Tap on Reset");
            // Disabled before the request, so further taps send nothing while it is pending.
            // Nothing in this class enables it again.
            this.resetButton.setEnabled(false);
            ApiRequest apiRequest = new ApiRequest(this);
            // The text is sent as typed, without trimming or checks.
            apiRequest.putRequestData(this.emailInput.getText().toString(), "email");
            apiRequest.callEndpoint(ApiEndpoint.FORGOT_PASSWORD, this.progressView, new ResponseHandler(7, this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The cancel event is tracked for every menu item selected, before checking which one it
        // is.
        AppController.getInstance().trackEvent("Expert: Forgot password - Tap on Cancel");
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return true;
    }
}
