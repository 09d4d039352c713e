package sdkutil;

/**
 * Stand-in for the TikTok SDK's helper that names an activity of a package (the SDK is not available).
 */
public final class TikTokUtils {
    private TikTokUtils() {
    }

    public static String buildClassName(String packageName, String className) {
        return packageName + "." + className;
    }
}
