/*
 * Callback that receives a shortcut id as a string when a result is ready.
 */
package app.talraren;

public interface TalraRenCallback {

    void onResult(String shortcutId);
}
