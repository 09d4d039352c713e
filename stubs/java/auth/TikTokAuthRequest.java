package auth;

import android.os.Bundle;

/**
 * Stand-in for the TikTok SDK's sign-in request (the SDK is not available): what the app asks for,
 * written into the bundle that the TikTok app or the web sign-in reads. The payload comes back as the
 * response's state; the caller entry is the app's activity that gets the response.
 */
public class TikTokAuthRequest {
    private static final String EXTRA_TYPE = "_bytedance_params_type";
    private static final String EXTRA_SCOPE = "_bytedance_params_scope";
    private static final String EXTRA_DESCRIPTION = "_bytedance_params_description";
    /** A sign-in request; its response is type 2. */
    private static final int TYPE = 1;

    public String description;
    public String scope;
    public String payload;
    public Object callerEntry;

    public void writeToBundle(Bundle bundle) {
        bundle.putInt(EXTRA_TYPE, TYPE);
        bundle.putString(EXTRA_SCOPE, scope);
        bundle.putString(EXTRA_DESCRIPTION, description);
        bundle.putString(AuthResponse.EXTRA_STATE, payload);
        bundle.putString("_bytedance_params_from_entry", (String) callerEntry);
    }
}
