/*
 * Callback that is handed the ResolveInfo of a selected app.
 */
package app.dialogs;

import android.content.pm.ResolveInfo;

public interface ResolveInfoListener {
    void onAppSelected(ResolveInfo resolveInfo);
}
