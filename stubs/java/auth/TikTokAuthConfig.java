package auth;

import android.app.Activity;

/**
 * Stand-in for the TikTok SDK's sign-in configuration (the SDK is not available): the activity that
 * starts the request and the app's client key.
 */
public final class TikTokAuthConfig {
    public final Activity activity;
    public final String clientKey;

    public TikTokAuthConfig(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }
}
