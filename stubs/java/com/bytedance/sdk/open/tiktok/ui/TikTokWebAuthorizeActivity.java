package com.bytedance.sdk.open.tiktok.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the TikTok SDK's web authorization screen (TikTok's sign-in page is not
 * available): it answers the request as cancelled to the app's entry screen and closes.
 */
public class TikTokWebAuthorizeActivity extends Activity {
    public static final String EXTRA_CALLER_ENTRY = "_bytedance_params_from_entry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCancel(-2);
    }

    /** Sends the authorization result with the error code to the caller's entry screen. */
    public final void onCancel(int errorCode) {
        Bundle request = getIntent().getExtras();
        String entry = request != null ? request.getString(EXTRA_CALLER_ENTRY) : null;
        if (entry == null && request != null) {
            entry = request.getString("_bytedance_params_type_caller_package") != null
                    ? request.getString("_bytedance_params_type_caller_package") + ".tiktokapi.TikTokEntryActivity" : null;
        }
        if (entry != null) {
            Intent result = new Intent();
            result.setClassName(getPackageName(), entry);
            result.putExtra("_bytedance_params_type", 2);
            result.putExtra("_bytedance_params_error_code", errorCode);
            if (request != null) {
                result.putExtra("_bytedance_params_state", request.getString("_bytedance_params_state"));
            }
            startActivity(result);
        }
        finish();
    }
}
