/*
 * Handles the buttons of a ShareDownloader's sharing UI, with kind choosing the action: 0 retries
 * the download, 1 cancels the share, and any other kind posts to the chosen platform. Each action
 * records an analytics event. The post path calls onReady only while platformDialog is showing.
 */
package app.share;

import android.app.Dialog;
import android.view.View;

import analytics.AppController;
import core.common.tools.logging.Logger;

import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.util.HashMap;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDownloader owner;

    public ShareClickListener(ShareDownloader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ShareDownloader downloader = this.owner;
        switch (this.kind) {
            case 0:
                // The old download is cancelled before the download view is shown again.
                downloader.cancelDownload(downloader.downloadId);
                downloader.showDownloadView();
                downloader.trackEvent("Expert: App Share Retry Download");
                break;
            case 1:
                Logger.debug("x", "Cancel button clicked");
                downloader.trackEvent("Expert: App Share Cancel");
                // With a callback, the dialog is passed to it together with linkShared and is not
                // dismissed here; without one, a showing dialog is dismissed directly.
                if (downloader.callback != null) {
                    downloader.callback.onResult(downloader.linkShared, downloader.platformDialog);
                } else if (downloader.platformDialog != null && downloader.platformDialog.isShowing()) {
                    downloader.platformDialog.dismiss();
                }
                break;
            default:
                Dialog dialog = downloader.platformDialog;
                if (dialog != null && dialog.isShowing()) {
                    if (downloader.platform != Platform.ADDITIONAL_PLATFORMS) {
                        downloader.trackEvent("Expert: App Share Click Post");
                        downloader.trackEvent("Expert: App Share App Launched");
                    } else {
                        HashMap details = new HashMap();
                        UnUnifiedShare share = downloader.share;
                        if (share.getAdditionalPlatforms().size() == 1) {
                            int prettyNameId = (share.getAdditionalPlatforms().get(0))
                                    .getPrettyNameId();
                            String name = downloader.context.getString(prettyNameId).toLowerCase();
                            // The name is lowercased and then its first letter is capitalized, so
                            // "MY PLATFORM" is tracked as "My platform".
                            details.put("platform", name.substring(0, 1).toUpperCase() + name.substring(1));
                        } else {
                            details.put("platform", "Multiple Platforms");
                        }

                        AppController.getInstance().trackEvent("Expert: App Share - Share to Additional Platforms", details);
                    }

                    // onReady runs before the dialog is dismissed below.
                    downloader.onReady();
                }

                // This dismissal runs whether or not the dialog was showing, so platformDialog
                // must be non-null here.
                downloader.platformDialog.dismiss();
        }

    }
}
