/*
 * Callback for a JSON object result, with separate notices for cancellation and for resetting
 * state.
 */
package app.dialogs;

import org.json.JSONObject;

public interface JsonCallback {
    public void onJson(JSONObject json);

    public void canceled();

    public void reset();
}
