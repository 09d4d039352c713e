/*
 * Declares share-flow callbacks: one receives the result Intent, the other reports a dismissal.
 */
package app.share;

import android.content.Intent;

public interface ShareResultListener {
    void onResult(Intent data);
    void onDismissed2();
}
