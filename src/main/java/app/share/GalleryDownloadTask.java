/*
 * Holds the state of one bulk gallery download: the group of GalleryDownload records, the map from
 * download id to item view, the poll timer, the dialogs, and the flags that DownloadPollingTask
 * and StopDownloadListener read and change. getDownloadIds gives both of them the ids to query.
 * showDownloadComplete switches the view holder to its finished message.
 */
package app.share;

import android.app.Dialog;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.GalleryDownloadGroup;
import com.lornera.greenfly.model.GalleryDownloadUIItems;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.dispatch.UploadReceiver;
import core.common.tools.logging.Logger;
import app.ui.binding.DownloadViewHolder;
import app.ui.handlers.ReskinBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public final class GalleryDownloadTask extends DownloadJob {
    public static final int DEFAULT_STATE = 0;
    public UploadReceiver receiver;
    /**
     * Cancelled by DownloadPollingTask once every enqueued download has either succeeded or
     * failed.
     */
    public Timer pollTimer;
    public Dialog dialog;
    public DownloadViewHolder viewHolder;
    public final GalleryDownloadGroup group = new GalleryDownloadGroup();
    public final GalleryDownloadUIItems uiItems = new GalleryDownloadUIItems();
    public boolean complete = false;
    /**
     * Starts true, and StopDownloadListener sets it back to true when the user cancels the stop
     * confirmation.
     */
    public boolean polling = true;

    public GalleryDownloadTask(GalleryActivity activity, ArrayList items, String first, String second) {
        super(activity, items, first, second);
    }

    /**
     * Uses the single-item message when exactly one asset is in the job and the plural message
     * otherwise. It also sets complete and hides the downloading layout, so viewHolder must
     * already be set.
     */
    public static void showDownloadComplete(GalleryDownloadTask task) {
        Logger.debug("k", "Showing the download complete view");
        ReskinBaseActivity activity = (ReskinBaseActivity) task.host;
        String message = activity.getString(R.string.gallery_download_started);
        if (((ArrayList) task.assets).size() == 1) {
            message = activity.getString(R.string.gallery_download_started_single);
        }

        task.viewHolder.statusText.setText(message);
        task.complete = true;
        task.viewHolder.downloadingLayout.setVisibility(View.GONE);
    }

    /**
     * Downloads with id 0 are skipped, so the array can be shorter than the group. The array is
     * rebuilt on every call.
     */
    public final long[] getDownloadIds() {
        ArrayList ids = new ArrayList();
        Iterator iterator = this.group.get().iterator();

        while (iterator.hasNext()) {
            GalleryDownload download = (GalleryDownload) iterator.next();
            if (download.getDownloadId() != 0L) {
                ids.add(download.getDownloadId());
            }
        }

        return ids.stream().mapToLong(new LongMapper(0)).toArray();
    }
}
