package tiktok;

import android.app.Activity;
import android.content.pm.PackageManager;

import auth.TikTokAuthConfig;

/**
 * Stand-in for the TikTok SDK's API object (the SDK is not available; TikTok's sign-in is not rebuilt):
 * its configuration (the calling activity, no client key) and the check for an installed TikTok app.
 */
public final class TikTokApiClient {
    private static final String[] TIKTOK_PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};

    public final TikTokAuthConfig authConfig;
    private final Activity activity;

    public TikTokApiClient(Activity activity) {
        this.activity = activity;
        this.authConfig = new TikTokAuthConfig(activity, null);
    }

    /** The installed TikTok app that takes the request ([kind] 0: sign-in), or null when there is none. */
    public InstalledTikTokApp findInstalledApp(int kind) {
        for (String name : TIKTOK_PACKAGES) {
            try {
                activity.getPackageManager().getPackageInfo(name, 0);
                return new InstalledTikTokApp(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return null;
    }
}
