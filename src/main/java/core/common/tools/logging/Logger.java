package core.common.tools.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

/**
 * The app's log calls, and the helpers that keep small values in the main preferences file
 * ("SP_NAME_MAIN", private mode).
 */
public final class Logger {

    private static final String PREFERENCES = "SP_NAME_MAIN";

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(tag, String.valueOf(message), throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Logs an error made of three parts, as the callers hand them over (a tag, a message and a
     * detail, in either order).
     */
    public static void logError(String first, String second, Object third) {
        if (third instanceof Throwable) {
            error(first, second, (Throwable) third);
        } else {
            Log.e(String.valueOf(third), first + second);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, 0);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void putInt(Context context, int value, String key) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * False when nothing is stored under the key.
     */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    /**
     * Writes the Base64 form of numBytes (1 to 3) bytes of source, from sourceOffset, as four
     * characters into destination at destinationOffset; a short group is padded with '='.
     */
    public static byte[] encode3to4(byte[] source, int sourceOffset, int numBytes, byte[] destination,
                                    int destinationOffset, int options) {
        int group = (numBytes > 0 ? (source[sourceOffset] & 0xff) << 16 : 0)
                | (numBytes > 1 ? (source[sourceOffset + 1] & 0xff) << 8 : 0)
                | (numBytes > 2 ? (source[sourceOffset + 2] & 0xff) : 0);
        destination[destinationOffset] = ALPHABET[group >>> 18];
        destination[destinationOffset + 1] = ALPHABET[(group >>> 12) & 0x3f];
        destination[destinationOffset + 2] = numBytes > 1 ? ALPHABET[(group >>> 6) & 0x3f] : (byte) '=';
        destination[destinationOffset + 3] = numBytes > 2 ? ALPHABET[group & 0x3f] : (byte) '=';
        return destination;
    }

    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
