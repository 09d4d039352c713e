package tiktok;

/**
 * Stand-in for the TikTok SDK's installed-app entry (the SDK is not available): the package of the
 * TikTok app that takes a request.
 */
public final class InstalledTikTokApp {
    private final String packageName;

    public InstalledTikTokApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
