/*
 * Adds nothing to DownloadJob; the activity, download list, gallery id and path go straight to the
 * parent constructor.
 */
package app.share;

import app.ui.handlers.ReskinBaseActivity;

import java.util.ArrayList;

public final class SharePlan extends DownloadJob {

    public SharePlan(final ReskinBaseActivity context, final ArrayList download, final String galleryId, final String path) {
        super(context,download, galleryId, path);
    }
}
