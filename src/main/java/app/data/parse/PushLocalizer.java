/*
 * Turns a push payload's title or body into display text, preferring an app string resource named
 * by a localization key and falling back to the plain text field. getLocalizedBody and
 * getLocalizedTitle only pull their three fields from the JSON and pass them to resolveLocalized,
 * which does the resource lookup and argument formatting.
 */
package app.data.parse;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushLocalizer {
    public static final int DEFAULT_ID = 0;

    public static String getLocalizedBody(Context context, JSONObject payload) throws JSONException {
        String locKey;
        String locArgs = null;
        // Each field is optional and stays null when missing, and a null key makes
        // resolveLocalized return the body unchanged.
        if (payload.has("loc-key")) {
            locKey = payload.getString("loc-key");
        } else {
            locKey = null;
        }
        if (payload.has("loc-args")) {
            locArgs = payload.getString("loc-args");
        }
        String body = null;
        if (payload.has("body")) {
            body = payload.getString("body");
        }
        return resolveLocalized(context, body, locKey, locArgs);
    }

    public static String getLocalizedTitle(Context context, JSONObject payload) throws JSONException {
        String locKey;
        String locArgs = null;
        if (payload.has("title-loc-key")) {
            locKey = payload.getString("title-loc-key");
        } else {
            locKey = null;
        }
        if (payload.has("title-loc-args")) {
            locArgs = payload.getString("title-loc-args");
        }
        String title = null;
        if (payload.has("title")) {
            title = payload.getString("title");
        }
        return resolveLocalized(context, title, locKey, locArgs);
    }

    // Returns the fallback text when no string resource matches the key.
    public static String resolveLocalized(Context context, String fallback, String key, String argsJson) {
        int resId;
        Object[] args;
        int index = 0;
        if (key != null) {
            // The key is lowercased before lookup, so "NEW_MSG" finds a resource named new_msg,
            // and getIdentifier yields 0 when nothing matches.
            resId = context.getResources().getIdentifier(key.toLowerCase(), "string", context.getPackageName());
        } else {
            resId = 0;
        }
        if (resId == 0) {
            return fallback;
        }
        if (argsJson == null || argsJson.isEmpty()) {
            args = new String[0];
        } else {
            JSONArray argArray;
            try {
                argArray = new JSONArray(argsJson);
            } catch (JSONException unused) {
                Log.e("A6.O3", "Unable to parse arg list from push notification. Returning empty list");
                // Malformed argument text still yields the resource, formatted with no arguments.
                return context.getString(resId, new String[0]);
            }
            args = new Object[argArray.length()];
            while (index < argArray.length()) {
                try {
                    // Elements keep their JSON type, so ["x", 3] gives a String and a number for
                    // the format, and an element that fails to load stays null.
                    args[index] = argArray.get(index);
                } catch (JSONException unused2) {
                    Log.e("A6.O3", "Unable to parse argument <<{" + index + "}>> from array. Skipping");
                }
                index++;
            }
        }
        return context.getString(resId, args);
    }
}
