/*
 * Reacts to DownloadManager completion broadcasts for a share download. It matches the broadcast's
 * download id against the id stored in shared preferences, copies the downloaded file into the
 * gallery, and then records the share through ShareActions. The ShareDownloader supplies the file
 * name, timer, views and share content, and receives the resulting gallery Uri. A failure while
 * saving reports an error with the file paths and returns before the share is recorded.
 */
package app.share;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import app.data.parse.MediaUtils;
import app.data.parse.ShareActions;
import core.common.tools.logging.Logger;
import app.session.AppHelper;
import app.support.ActivityResultHandler;

import java.io.File;
import java.util.HashMap;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final ShareDownloader share;
    public DownloadCompleteReceiver(ShareDownloader share) {
        this.share = share;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // With a null context the stored id falls back to -1, the same default used for the intent
        // extra below.
        long downloadId = ctx != null ? ctx.getSharedPreferences("SP_NAME_MAIN", 0).getLong("SP_DOWNLOAD_MANAGER_ID", -1) : -1;
        Logger.debug("x", "SharePlatformBase.onReceive - downloadId: " + downloadId);
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Logger.debug("x", "ReferenceId " + referenceId);
        // Only the download whose id was stored is handled; broadcasts for other ids do nothing.
        if (downloadId == referenceId) {
            Logger.debug("x", "Download is finished");
            // Stops the progress updates before the file is saved.
            share.progressTimer.cancel();
            File to = null;
            try {
                var inserter = new MediaUriProvider(this);
                to = new File(MediaUtils.getStorageDir(ctx, StorageType.DOWNLOADS), share.fileName);
                share.galleryUri = inserter.saveToGallery(ctx, to, share.share.getShareType() == ShareContent.Type.VIDEO ? MediaType.VIDEO : MediaType.IMAGE);

                // reset download ID
                Logger.putLong(ctx, "SP_DOWNLOAD_MANAGER_ID", 0L);

                // show notification
                if (!AppHelper.isAppInForeground(ctx)) {
                    Logger.debug("x", "Going to show completed notification since app is backgrounded");
                    ShareDownloader.sendNotification(share);
                }
            } catch (Exception ex) {
                Logger.error("x", "Error during share download", ex);

                var params = new HashMap<String, String>();
                // to is still null when the failure happened before the target File was built.
                params.put("fileFrom", to == null ? "null" : to.getAbsolutePath());
                params.put("publicMediaUri", share.galleryUri != null ? share.galleryUri.toString() : "null");
                ShareDownloader.showDownloadError(share, 2029, params);
                return;
            }

            share.cancelButton.setVisibility(View.INVISIBLE);

            // record the share for this asset
            ShareActions.initiateShare(ctx, share.share.getAssetId(), share.share.getGalleryId(), share.getShareKey(), share.share.getPlatform(), new ActivityResultHandler(12, this));
        }
    }
}
