/*
 * Answers the stop-download confirmation dialog of a GalleryDownloadTask. Kind 0 (confirm) removes
 * the group's still-active downloads from DownloadManager, deletes the local files of removed and
 * failed downloads, and drops the group from the list kept in GlobalData. It then closes both
 * dialogs and unregisters the task's receiver. Any other kind (cancel) only closes the
 * confirmation and sets task.polling back to true.
 */
package app.share;

import analytics.AppController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.parse.MediaUtils;
import core.common.tools.logging.Logger;
import app.session.GlobalData;
import app.ui.handlers.ReskinBaseActivity;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.database.Cursor;

import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.GalleryDownloadGroup;
import com.lornera.greenfly.model.GalleryDownloadGroups;
import com.lornera.greenfly.model.enums.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class StopDownloadListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final GalleryDownloadTask owner;

    public StopDownloadListener(GalleryDownloadTask owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        GalleryDownloadTask task = this.owner;

        switch (this.kind)
        {
            case 0:
                AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Stop Download - Confirm");
                GalleryDownloadGroup group = task.group;
                Logger.debug("k", "Canceling downloads");
                ArrayList<GalleryDownload> stopped = new ArrayList<>();
                // The ids come from the task's group, so only its enqueued downloads are checked.
                long[] ids = task.getDownloadIds();

                try
                {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(ids);
                    Cursor cursor = task.downloadManager.query(query);

                    while (true)
                    {
                        if (!cursor.moveToNext())
                        {
                            cursor.close();
                            break;
                        }

                        int column = cursor.getColumnIndexOrThrow("_id");
                        long id = cursor.getLong(column);
                        int statusColumn = cursor.getColumnIndexOrThrow("status");
                        int status = cursor.getInt(statusColumn);
                        Logger.debug("k", "Checking cursor with id=" + id + " and status=" + status);
                        // Rows whose id is not in the group are ignored.
                        GalleryDownload download = group.get(id);
                        if (download != null)
                        {
                            // 1 = pending, 2 = running, 4 = paused, 8 = successful, 16 = failed
                            if (status != 1 && status != 2 && status != 4)
                            {
                                if (status != 8)
                                {
                                    if (status == 16)
                                    {
                                        Logger.debug("k", " - Download already failed");
                                        // Failed downloads are not removed from the manager here,
                                        // but their leftover files are still deleted below.
                                        // Successful downloads keep their files.
                                        stopped.add(download);
                                    }
                                }
                                else
                                {
                                    Logger.debug("k", " - Download already complete");
                                }
                            }
                            else
                            {
                                // Active downloads are removed from DownloadManager and queued for
                                // file deletion. The returned count is only logged.
                                int result = task.downloadManager.remove(id);
                                stopped.add(download);
                                Logger.debug("k", " - Canceled download with status=" + result);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // This loop runs even if the query threw, using whatever was collected before the
                // exception.
                Iterator iterator = stopped.iterator();

                while (iterator.hasNext())
                {
                    GalleryDownload download = (GalleryDownload)iterator.next();

                    try
                    {
                        File file;
                        if (download.getFilename() != null)
                        {
                            // Files are looked up by name in the DOWNLOADS storage directory, so a
                            // download without a filename has nothing to delete.
                            file = new File(MediaUtils.getStorageDir((ReskinBaseActivity)task.host, StorageType.DOWNLOADS), download.getFilename());
                            if (file.exists())
                            {
                                Logger.debug("k", "Removing temp file " + file.getPath());
                                // A failed delete is only logged, and the loop moves on to the
                                // next download.
                                boolean deleted = file.delete();
                                if (!deleted)
                                {
                                    Logger.debug("k", "Error removing temp file");
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.error("k", "Error removing file=" + download.getFilename(), e);
                    }
                }

                GalleryDownloadGroups groups = GlobalData.getInstance((ReskinBaseActivity)task.host).getGalleryDownloadGroups();
                if (groups != null)
                {
                    // The group is removed and the list is written back with
                    // setGalleryDownloadGroups, so GlobalData stores the change.
                    groups.get().remove(group);
                    GlobalData.getInstance((ReskinBaseActivity)task.host).setGalleryDownloadGroups(groups);
                }

                // Both the confirmation and the task's own dialog are closed, so task.dialog must
                // be set by this point.
                dialog.dismiss();
                task.dialog.dismiss();

                try
                {
                    if (task.receiver != null)
                    {
                        // Any exception from unregistering is swallowed, so the dismissal above
                        // always stands.
                        LocalBroadcastManager.getInstance((ReskinBaseActivity)task.host).unregisterReceiver(task.receiver);
                    }
                }
                catch (Exception e)
                {
                    ;
                }
                break;
            default:
                AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Stop Download - Cancel");
                dialog.dismiss();
                // Restores polling to true, its initial value, when the user keeps the downloads
                // running.
                task.polling = true;
                break;
        }
    }
}
