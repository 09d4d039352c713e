/*
 * Polls the system DownloadManager on a Timer thread and turns the results into UI updates, with
 * kind selecting what is polled. Kind 0 follows the bulk downloads of a GalleryDownloadTask,
 * updates each item's view, and cancels its pollTimer once every download has ended. Kind 1
 * follows the single download of a ShareDownloader and reports failure or changed progress. Any
 * other kind sums the progress of the asset viewer's downloads kept in GlobalData and shows or
 * hides the activity's progress bar. Status values are DownloadManager codes (2 running, 8
 * successful, 16 failed), and every view change is posted with runOnUiThread because run()
 * executes off the UI thread.
 */
package app.share;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.widget.ImageView;

import core.common.tools.logging.Logger;
import app.session.GlobalData;
import app.ui.handlers.ReskinBaseActivity;
import app.ui.handlers.VisibilityUpdater;
import app.core.MessageRunnable;

import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.view.custom.GalleryDownloadView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public final class DownloadPollingTask extends TimerTask {
    /**
     * Selects the branch of run() and fixes the type target must have: GalleryDownloadTask for 0,
     * ShareDownloader for 1, GalleryAssetViewerActivity otherwise.
     */
    public final int kind;
    public final Object target;

    public DownloadPollingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int failed = 0;
                GalleryDownloadTask task = (GalleryDownloadTask) this.target;
                // Downloads with id 0 are left out of this array, so the finish check below counts
                // only enqueued downloads.
                long[] ids = task.getDownloadIds();
                int succeeded = 0;

                try {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(ids);
                    Cursor cursor = task.downloadManager.query(query);
                    succeeded = 0;

                    // The counters are locals, so each timer tick recounts every row from scratch
                    // instead of accumulating across ticks.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        Logger.debug("k", "2. Found: " + id + ", " + status);
                        GalleryDownloadView itemView = task.uiItems.get(id);
                        if (status == 2) {
                            double bytes = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
                            double total = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
                            // For example, 512 of 2048 bytes gives 25.0. An unknown total, which
                            // DownloadManager reports as -1, gives a negative value that the
                            // progress > 0 check below drops.
                            double progress = bytes / total * 100.0D;
                            Logger.debug("k", "3. Progress: " + progress + ", " + bytes + ", " + total);
                            // The text is only updated when the item has a view in uiItems and its
                            // scope image is not VISIBLE (0).
                            if (itemView != null && ((ImageView) itemView.getViews().scope).getVisibility() != 0 && progress > 0.0D) {
                                ((ReskinBaseActivity) task.host).runOnUiThread(new ProgressUpdater(itemView, progress));
                            }
                        } else if (status == 16) {
                            Logger.debug("k", "4. Failed");
                            ((ReskinBaseActivity) task.host).runOnUiThread(new MessageRunnable(8, itemView));
                            // Failures count toward the finish check, so a failed item does not
                            // keep the timer running.
                            failed++;
                        } else if (status == 8) {
                            Logger.debug("k", "5. Success");
                            succeeded++;
                        }
                    }

                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // every download has finished one way or the other
                if (ids.length == succeeded + failed) {
                    // With no enqueued ids both sides are 0, so the timer stops on the first tick.
                    // If the query throws, the counts gathered before the exception are the ones
                    // compared.
                    task.pollTimer.cancel();
                }

                return;
            }
            case 1: {
                DownloadManager.Query query = new DownloadManager.Query();
                ShareDownloader downloader = (ShareDownloader) this.target;
                // Only this downloader's single downloadId is queried, so at most one row comes
                // back.
                query.setFilterById(downloader.downloadId);
                Cursor cursor = downloader.getDownloadManager().query(query);
                // An empty cursor means the id no longer exists, so polling stops.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    downloader.progressTimer.cancel();
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // On failure the timer is cancelled first. The reason code is then handed to a
                // kind 0 DeferredRunnable, which calls ShareDownloader.showDownloadError on the UI
                // thread.
                if (status == 16) {
                    Logger.debug("x", "Got status " + status + ", STATUS_FAILED");
                    downloader.progressTimer.cancel();
                    int reason = cursor.getInt(cursor.getColumnIndex("reason"));
                    cursor.close();
                    ((Activity) downloader.context).runOnUiThread(new DeferredRunnable(reason, 0, this));
                } else {
                    double bytes = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                    double total = cursor.getInt(cursor.getColumnIndex("total_size"));
                    cursor.close();
                    double progress = bytes / total * 100.0D;
                    // A UI post happens only when the percentage changed since the last tick, so a
                    // stalled download posts nothing. The new value is stored in
                    // downloader.progress before posting.
                    if (progress != downloader.progress) {
                        Logger.debug("x", "Reported progress " + downloader.progress);
                        downloader.progress = progress;
                        ((Activity) downloader.context).runOnUiThread(new MessageRunnable(9, this));
                    }
                }
                return;
            }
            default: {
                GalleryAssetViewerActivity activity = (GalleryAssetViewerActivity) this.target;
                String tag = activity.logTag;
                List downloads = GlobalData.getInstance(activity).getGalleryDownloadGroups().getAssetViewerDownloads().get();
                // count includes downloads without an id; each of those adds a whole 1 to done
                // below.
                int count = downloads.size();
                ArrayList ids = new ArrayList();
                float done = 0.0F;
                Iterator iterator = downloads.iterator();

                while (iterator.hasNext()) {
                    GalleryDownload download = (GalleryDownload) iterator.next();
                    long downloadId = download.getDownloadId();
                    if (downloadId != 0L) {
                        ids.add(download.getDownloadId());
                    } else {
                        done = (float) ((double) done + 1.0D);
                    }
                }

                // With no downloads at all, nothing is queried and the bar is left as it is.
                if (downloads.size() != 0) {
                    try {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(ids.stream().mapToLong(new LongMapper(1)).toArray());
                        // The DownloadManager service is fetched lazily and cached on the activity
                        // for later ticks.
                        if (activity.downloadManager == null) {
                            activity.downloadManager = (DownloadManager) activity.getSystemService("download");
                        }
                        Cursor cursor = activity.downloadManager.query(query);

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                            Logger.debug(tag, "2. Found: downloadId = " + id + ", status = " + status);
                            if (status == 2) {
                                double bytes = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
                                double total = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
                                double fraction = bytes / total;
                                Logger.debug(tag, "3. Progress: " + fraction * 100.0D + ", bytes = " + bytes + ", total = " + total);
                                // A running download adds its completed fraction, a pending or
                                // paused one adds nothing, and a failed or successful one adds 1.
                                // Example: four downloads, one without an id (1), one running at
                                // half (0.5), one successful (1) and one pending (0), give done =
                                // 2.5.
                                done = (float) ((double) done + fraction);
                            } else if (status == 16) {
                                Logger.debug(tag, "4. Failed");
                                done = (float) ((double) done + 1.0D);
                            } else if (status == 8) {
                                Logger.debug(tag, "5. Success");
                                done = (float) ((double) done + 1.0D);
                            }
                        }

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The bar shows only while work is partly done and hides when everything
                    // counts as done; failed downloads count as done, so the bar hides once
                    // every download has finished.
                    if (done > 0.0F && done < (float) count) {
                        // Continuing the example, 2.5 / 4 * 100 = 62.5, which is truncated to 62
                        // percent.
                        int percent = (int) (done / (float) count * 100.0F);
                        Logger.debug(tag, "7. display progress " + percent);
                        activity.runOnUiThread(new VisibilityUpdater(activity, true, percent));
                    } else if (done == (float) count) {
                        Logger.debug(tag, "8. dont display progress");
                        activity.runOnUiThread(new VisibilityUpdater(activity, false, 0));
                    }
                }
                return;
            }
        }
    }
}
