/*
 * Clipboard listener that records an analytics event each time the primary clip changes, tagged
 * with the location mediaRequestDetails; it keeps no state and ignores the clip's content.
 */
package app.ui.handlers;

import android.content.ClipboardManager;


import java.util.HashMap;

import analytics.AppController;
import app.util.StringFormatter;

public final class CopyTextListener implements ClipboardManager.OnPrimaryClipChangedListener {

    @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
    public final void onPrimaryClipChanged() {
        HashMap properties = StringFormatter.mapOf("location", "mediaRequestDetails");
        AppController.getInstance().trackEventWithProperties("Expert: Copy Text", properties);
    }
}
