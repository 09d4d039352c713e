/*
 * Runs on a timer to prune the shared list of gallery download groups. Groups that are empty are
 * removed. Groups for which DownloadService.checkDownloadGroup returns true are removed after a
 * completion notice. The pruned list is then saved back to GlobalData. When no groups remain, the
 * task cancels DownloadService's static timer and clears its running flag, so the timer stops
 * itself. Each pass holds a lock on the GalleryDownloadGroups class, so other code synchronizing
 * on that class cannot change the list mid-pass.
 */
package app.callback;

import core.common.tools.logging.Logger;
import app.session.GlobalData;
import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.GalleryDownloadGroup;
import com.lornera.greenfly.model.GalleryDownloadGroups;
import com.lornera.greenfly.service.DownloadService;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

public final class DownloadTimerTask extends TimerTask {
    public final DownloadService service;
    /**
     * Only used in the log line written at the start of each run.
     */
    public final String uuid;

    /**
     * DownloadTimerTask constructor
     *
     * @param service the download service
     * @param uuid    id logged with each run
     */
    public DownloadTimerTask(DownloadService service, String uuid) {
        super();
        this.service = service;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        // The lock is on the class object, not an instance, so every DownloadTimerTask shares it.
        synchronized (GalleryDownloadGroups.class) {
            // Still 0 when the log line below is written, so that line always reports count = 0;
            // it only numbers groups inside the loop.
            int count = 0;
            Logger.log(
                    "DownloadService", String.format(
                            Locale.ENGLISH,
                            "Download timer is running, uuid = %s, count = %s",
                            uuid,
                            count
                    )
            );
            // Check for more downloads
            GalleryDownloadGroups downloadGroups = GlobalData.getInstance(service).getGalleryDownloadGroups();
            // A null container and an empty list are treated alike: both stop the timer.
            if (downloadGroups == null || downloadGroups.get().size() == 0) {
                Logger.log("DownloadService", "No download groups, canceling downloadTimer");
                DownloadService.downloadTimer.cancel();
                // Cleared together with the cancel, so the flag matches the stopped timer.
                DownloadService.timerRunning = false;
            } else {
                count = 0;
                // Loop through download groups to see if all downloads are complete
                Iterator<GalleryDownloadGroup> downloadGroupIterator = downloadGroups.get().iterator();
                // Removing through the iterator rather than the list avoids a
                // ConcurrentModificationException during the loop.
                while (downloadGroupIterator.hasNext()) {
                    // Logged before the increment, so the first group logs 0, the second 1, and so
                    // on.
                    Logger.log("DownloadService", "Processing gallerydownloads group = " + count);
                    count++;
                    GalleryDownloadGroup downloadGroup = downloadGroupIterator.next();
                    List<GalleryDownload> downloads = downloadGroup.get();
                    // An empty group is dropped without any completion notice.
                    if (downloads.size() == 0) {
                        Logger.log("DownloadService", "No more downloads, removing");
                        downloadGroupIterator.remove();
                    } else if (DownloadService.checkDownloadGroup(service, downloadGroup)) {
                        // The notice goes out before removal. A group that is neither empty nor
                        // complete stays for the next run.
                        DownloadService.notifyAllDownloadsComplete(
                                service,
                                downloads,
                                downloadGroup.isAssetViewerDownload()
                        );
                        Logger.log("DownloadService", "All downloads are complete, removing");
                        downloadGroupIterator.remove();
                    }
                }

                // Save the new list
                GlobalData.getInstance(service).setGalleryDownloadGroups(downloadGroups);
            }
        }
    }
}
