/*
 * Reports the result of starting a share to a gallery. Failure logs the share id. Success logs,
 * tracks "Expert: Share Initiated" with the share id, gallery id and platform name, and refreshes
 * the file in the background when a path is set. In both cases the optional callback runs last, so
 * callers are notified of either outcome.
 */
package app.session;

import app.data.parse.ShareActions;

import android.content.Context;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.SimpleCallback;
import com.lornera.greenfly.model.graphql.enums.Platform;

import app.callback.ElementCallback;
import core.common.tools.logging.Logger;
import analytics.AppController;

import java.util.HashMap;

public final class ShareInitiatedCallback extends ElementCallback {
    /**
     * Only its name() is logged; the analytics event uses platformName instead.
     */
    public final Platform platform;
    public final String shareId;
    public final String galleryId;

    public final String filePath;
    public final String platformName;

    public final Context context;
    public final SimpleCallback callback; // Optional, may be null

    public ShareInitiatedCallback(String shareId, String galleryId, Platform platform, String platformName, String filePath, Context context, SimpleCallback callback) {
        this.shareId = shareId;
        this.galleryId = galleryId;
        this.platform = platform;
        this.platformName = platformName;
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
        String galleryId = this.galleryId;

        // platform must be non-null here, because name() is called on it.
        Logger.debug("J3", "Share initiated shareId=" + shareId + ", galleryId=" + galleryId + ", platform=" + platform.name());

        HashMap<String, String> properties = new HashMap<>();
        // Concatenating with "" turns a null shareId into the text "null" instead of throwing.
        String shareRequestId = "" + shareId;
        properties.put("shareRequestId", shareRequestId);
        properties.put("galleryId", galleryId);
        properties.put("platform", platformName);

        AppController.getInstance().trackEvent("Expert: Share Initiated", properties);

        if (filePath != null) {
            ShareActions.refreshInBackground(context, filePath);
        }

        if (callback != null) {
            callback.execute();
        }
    }
}
