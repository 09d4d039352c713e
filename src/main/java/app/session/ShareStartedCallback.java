/*
 * Reports the result of starting a share whose platform is given as plain text and that has no
 * gallery id. Failure logs the share id. Success tracks "Expert: Share Initiated" and refreshes a
 * non-null file path in the background. The optional callback runs after either outcome.
 */
package app.session;

import app.data.parse.ShareActions;

import android.content.Context;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.SimpleCallback;

import app.callback.ElementCallback;
import core.common.tools.logging.Logger;
import analytics.AppController;

import java.util.HashMap;

public final class ShareStartedCallback extends ElementCallback {
    public final String shareId;
    public final String platform;

    public final String filePath;

    public final Context context;
    public final SimpleCallback callback; // Optional, may be null

    public ShareStartedCallback(String shareId, String platform, String filePath, Context context, SimpleCallback callback) {
        this.shareId = shareId;
        this.platform = platform;
        this.filePath = filePath;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void fail(ElementParserBean bean) {
        Logger.error("J3", "Error confirming shareId=" + shareId);

        if (callback != null) {
            callback.execute();
        }
    }

    @Override
    public final void pass(ElementParserBean bean) {
        String shareId = this.shareId;

        Logger.debug("J3", "Share initiated shareId=" + shareId);

        HashMap<String, String> properties = new HashMap<>();
        String shareRequestId = "" + shareId;
        properties.put("shareRequestId", shareRequestId);
        properties.put("platform", platform);

        AppController.getInstance().trackEvent("Expert: Share Initiated", properties);

        // context is used only here, so it matters only when a file path was given.
        if (filePath != null) {
            ShareActions.refreshInBackground(context, filePath);
        }

        if (callback != null) {
            callback.execute();
        }
    }
}
