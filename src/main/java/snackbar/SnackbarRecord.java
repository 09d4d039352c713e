/*
 * Pairs a snackbar callback with its duration and paused flag, forming the manager's current and
 * next records.
 */
package snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    /**
     * A weak reference, so get() may return null after the callback is collected.
     */
    public final WeakReference callback;
    public int duration;
    public boolean paused;

    public SnackbarRecord(int duration, SnackbarCallback callback) {
        this.callback = new WeakReference(callback);
        this.duration = duration;
    }
}
