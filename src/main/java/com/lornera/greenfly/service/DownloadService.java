/*
 * Runs as a JobService that, when started, creates one repeating Timer running a DownloadTimerTask
 * every three seconds, with the static downloadTimer and timerRunning fields preventing a second
 * timer while one runs. checkDownloadGroup asks the system DownloadManager for each item of a
 * GalleryDownloadGroup and stores the latest status on each GalleryDownload. It uses the stored
 * status to fire failure broadcasts, or to call onDownloadFinished, only on a status change, and
 * it reports whether every item has stopped progressing. onDownloadFinished copies the file into
 * public media through moveToPublicMedia and broadcasts completion. notifyAllDownloadsComplete
 * clears the temp directory, broadcasts that all downloads are complete, posts a follow-up task to
 * the main thread and may show a notification; every broadcast here uses one local action, told
 * apart by boolean extras.
 */
package com.lornera.greenfly.service;

import app.data.parse.MediaUtils;
import app.data.parse.ShareActions;

import app.upload.MediaUploadTask;

import tasks.ReportSendTask;

import core.common.tools.logging.Logger;

import app.session.AppHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.callback.DownloadTimerTask;
import app.callback.GalleryDownloadValues;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.GalleryDownloadGroup;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.view.activity.MainActivity;

import app.core.MediaInserter;

import app.ui.handlers.ReskinBaseActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;

import analytics.AppController;

public class DownloadService extends JobService {
    public static final String TAG = "DownloadService";
    /**
     * Static, so it is shared by every instance of this service; onStartJob reads it together with
     * timerRunning to decide whether a new timer is needed.
     */
    public static Timer downloadTimer;
    /**
     * Filled lazily by checkDownloadGroup on first use rather than in onCreate.
     */
    public DownloadManager downloadManager;
    /**
     * Set to true whenever onStartJob creates a timer.
     */
    public static boolean timerRunning;

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.log(TAG, "DownloadService was Created");
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        // A new timer is created unless both a timer exists and the flag is set, so restarting the
        // job while a timer runs does not stack a second three-second loop.
        if (downloadTimer != null && timerRunning) {
            Logger.log(TAG, "Not creating a new download timer, one is already running");
        } else {
            // Each new timer gets a fresh random key, handed to its DownloadTimerTask.
            String key = UUID.randomUUID().toString();
            downloadTimer = new Timer();
            timerRunning = true;
            // Delay 0 and period 3000 ms: the task runs at once and then every three seconds,
            // timed from the end of each run because Timer.schedule uses fixed delay.
            downloadTimer.schedule(
                    new DownloadTimerTask(this, key), 0, 3000);
        }
        // Returning true tells JobScheduler that the work goes on beyond this callback, on the
        // timer thread.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled when the system stops it.
        return false;
    }

    /**
     * Synchronized on the service instance, so two checks never interleave their status updates.
     * It returns true when complete + failed + notFound equals the group size, that is, when
     * nothing is paused, pending or running. For example, with three items (one successful, one
     * running, one failed), 1 + 1 + 0 = 2 ≠ 3, so the result is false. If an exception escapes the
     * loop, items after it go uncounted, which usually leaves the sum short of total.
     */
    public static boolean checkDownloadGroup(DownloadService downloadService,
                                             GalleryDownloadGroup downloadGroup) {
        synchronized (downloadService) {
            // The total is taken before the loop so that it can be compared with the counters
            // afterwards.
            int total = downloadGroup.get().size();

            int completeCount = 0;
            int failedCount = 0;
            int inProgressCount = 0;
            int notFoundCount = 0;

            try {

                boolean isAssetViewerDownload = downloadGroup.isAssetViewerDownload();
                for (GalleryDownload download : downloadGroup.get()) {
                    long downloadId = download.getDownloadId();
                    //  Without a downloadId, the download counts as complete once its public media exists
                    if (downloadId == 0) {
                        String publicMedia = download.getPublicMedia();
                        if (publicMedia != null) {
                            completeCount += 1;
                            continue;
                        }
                    }

                    DownloadManager.Query downloadQuery = new DownloadManager.Query();
                    downloadQuery.setFilterById(downloadId);

                    // The DownloadManager is fetched once and then reused by later checks through
                    // the service field.
                    if (downloadService.downloadManager == null) {
                        downloadService.downloadManager = (DownloadManager) downloadService.getSystemService(Context.DOWNLOAD_SERVICE);
                    }

                    Cursor cursor = downloadService.downloadManager.query(downloadQuery);
                    try {
                    // An empty cursor means the system no longer knows this id; it is counted as
                    // not found, which still counts as finished in the final sum.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));

                        Logger.log(TAG, String.format(Locale.ENGLISH,
                                "Checking cursor with downloadId = %s, status = %s", downloadId, status));
                        // These three states are the only ones that keep the group unfinished.
                        if (status == DownloadManager.STATUS_PAUSED || status ==
                                DownloadManager.STATUS_PENDING ||
                                status == DownloadManager.STATUS_RUNNING) {
                            inProgressCount += 1;
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            // The previous status stored on the item stops the analytics event and
                            // the failure broadcast from repeating on every three-second check;
                            // setStatus below records the new status only after this comparison.
                            if (download.getStatus() != DownloadManager.STATUS_FAILED) {
                            Logger.log(TAG, String.format(Locale.ENGLISH,
                                    "Sending broadcast that download has failed, downloadId = %s, assetId = %s",
                                    downloadId, download.getAssetId()));
                            trackDownloadEvent((isAssetViewerDownload ? "Expert: Asset - Download - Error" :
                                            "Expert: Asset - Bulk Download - Error"),
                                    download);
                            Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
                                    .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_FAILED", true)
                                    .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", downloadId);
                            LocalBroadcastManager.getInstance(downloadService).sendBroadcast(intent);
                            }
                            // A failure is counted on every check, but it is reported only on the
                            // first.
                            failedCount += 1;
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            completeCount += 1;

                            // As with failures, onDownloadFinished runs only when the stored
                            // status was not yet successful, so the copy to public media happens
                            // once per download.
                            if (download.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                                downloadService.onDownloadFinished(download, isAssetViewerDownload);
                            }
                        }
                        // This must come after the comparisons above, or the change checks would
                        // always see the current status and nothing would fire.
                        download.setStatus(status);
                    } else {
                        Logger.log(TAG, "Download not found with downloadId=" + downloadId);
                        notFoundCount += 1;
                    }
                    } finally {
                        // The cursor is closed even when reading a column throws.
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Logger.log(TAG, String.format(Locale.ENGLISH,
                    "Finished checking downloads: complete=%s, failed=%s, inprogress=%s, notfound=%s, total=%s",
                    completeCount, failedCount, inProgressCount, notFoundCount, total));


            return ((completeCount + failedCount + notFoundCount) == total);
        }
    }

    /**
     * Any media type other than IMAGE is reported as "video"; the current tab is read from
     * MainActivity's static field at call time.
     */
    public static void trackDownloadEvent(String event, GalleryDownload galleryDownload) {
        Map<String, String> map = new HashMap<>();
        map.put("assetId", galleryDownload.getAssetId());
        map.put("mediaType", galleryDownload.getMediaType() == MediaType.IMAGE? "image" : "video");
        map.put("currentTab", MainActivity.currentTab.getCurrentTab());
        AppController.getInstance().trackEvent(event, map);
    }

    public static void scheduleJob(ReskinBaseActivity activity) {
        ComponentName comp = new ComponentName(activity, DownloadService.class);
        // Fixed job id 2 with zero minimum latency: the job is eligible to run at once, and
        // scheduling again with the same id replaces the earlier job in JobScheduler.
        JobInfo.Builder builder = new JobInfo.Builder(2, comp)
                .setMinimumLatency(0);
        JobScheduler jobScheduler = (JobScheduler) activity.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Steps run in order: analytics, copy to public media, mark as downloaded, then the completion
     * broadcast. An exception in any step is logged, and the remaining steps are skipped.
     */
    public final void onDownloadFinished(GalleryDownload download,
                                    boolean isAssetViewerDownload) {
        try {
            trackDownloadEvent((isAssetViewerDownload ? "Expert: Asset - Download - Complete" :
                            "Expert: Asset - Bulk Download - Complete"),
                    download);
            //  Move the downloaded file to public folders
            moveToPublicMedia(download);
            ShareActions.markMediaAsDownloaded(this, download.getAssetId(),
                    download.getGalleryId());

            long downloadId = download.getDownloadId();
            String assetId = download.getAssetId();
            Logger.log(TAG, "Sending broadcast that download is complete, downloadId = " + downloadId + ", assetId = " + assetId);
            Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
                    .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", true)
                    .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", download.getDownloadId())
                    .putExtra("com.lornera.greenfly.BROADCAST_ASSET_ID", download.getAssetId());

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception ex) {
            Logger.logError(TAG, "Error in downloadFinished", ex);
        }
    }

    //  Copy the downloaded file to public media storage and remember its new URI.
    public final void moveToPublicMedia(GalleryDownload download) {
        // The file must already sit in the DOWNLOADS storage directory under the download's
        // filename.
        MediaInserter mediaInserter = new GalleryDownloadValues(this, download);
        File downloadFile = new File(MediaUtils.getStorageDir(this, StorageType.DOWNLOADS),
                download.getFilename());

        Uri publicMediaUri = mediaInserter.saveToGallery(this, downloadFile, download.getMediaType());
        // When saveToGallery returns null, publicMedia stays unset. That item will then not be
        // treated as complete by the id-0 shortcut in checkDownloadGroup.
        if (publicMediaUri != null) {
            Logger.log(TAG, "Moving file to " + publicMediaUri);
            download.setPublicMedia(publicMediaUri.toString());
        } else {
            Logger.log(TAG, "Oops, can't move file because publicMediaUri is null, file = " + downloadFile.getAbsolutePath());
        }
    }

    /**
     * Cleanup runs first and on its own: a failure while deleting is logged and does not stop the
     * broadcast, analytics or notification.
     */
    public static void notifyAllDownloadsComplete(DownloadService service,
                                                   List<GalleryDownload> downloads,
                                                   boolean isAssetViewerDownload) {
        //  Delete all of the downloads from the temp "downloads" directory
        try {
            Logger.log(TAG, "Checking if there are any temp download files that need to be removed");
            File downloadsFolder = MediaUtils.getStorageDir(service,
                    StorageType.DOWNLOADS);
            // listFiles can return null, for example on an I/O error, so it is checked before the
            // length is read.
            if (!downloadsFolder.exists() || downloadsFolder.listFiles() == null || Objects.requireNonNull(downloadsFolder.listFiles()).length <= 0) {
                Logger.log(TAG, "No temp download files to remove");
            } else {
                // This deletes every file in the downloads directory, not just those in the given
                // list.
                for (File f : Objects.requireNonNull(downloadsFolder.listFiles())) {
                    if (f.exists()) {
                        boolean success = f.delete();
                        Logger.log(TAG, String.format(Locale.ENGLISH,
                                "Temp download file %s deleted, success=%s", f.getName(), success));
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logError(TAG, "Error deleting temp download files", ex);
        }

        // An empty list gets cleanup only, with no broadcast, analytics or notification.
        if (downloads.size() != 0) {
            // The first download supplies the id, asset id and gallery name for the whole batch.
            GalleryDownload downloadByGallery = downloads.get(0);
            long downloadId = downloadByGallery.getDownloadId();
            downloadByGallery.getPublicMedia();
            // Falls back to the localized "project" string when the gallery has no name.
            String galleryName = (downloadByGallery.getGalleryName() != null) ?
                    downloadByGallery.getGalleryName() : service.getString(R.string.project);

            Logger.log(TAG, "Sending out broadcast that all downloads are complete");
            Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
                    .putExtra("com.lornera.greenfly.BROADCAST_ALL_DOWNLOADS_COMPLETE", true)
                    .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", downloadId)
                    .putExtra("com.lornera.greenfly.BROADCAST_ASSET_ID", downloadByGallery.getAssetId());
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);

            //  Send out analytics about how many assets were downloaded
            if (isAssetViewerDownload) {
                AppController.getInstance().trackEvent("Expert: Downloads Complete",
                        Collections.singletonMap("count", String.valueOf(downloads.size())));
                // Both branches post their task to the main looper, since this method may run off
                // the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new ReportSendTask(8, service, downloads);
                mainHandler.post(myRunnable);
            } else {
                AppController.getInstance().trackEvent("Expert: Gallery - Bulk Download - Complete",
                        Collections.singletonMap("count", String.valueOf(downloads.size())));
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new MediaUploadTask(service, downloads, galleryName, 5);
                mainHandler.post(myRunnable);
            }

            //  Only deliver a notification while the app is not in the foreground.
            if (!AppHelper.isAppInForeground(service)) {
                //  Show a notification that all downloads are complete
                Intent actionIntent = new Intent();
                String mediaName = (galleryName != null) ? galleryName : "";
                // A single download with a public URI opens that file with read permission
                // granted. If its URI is null, the intent has no action or data at all. Several
                // downloads open a generic image/video viewer as a new task instead.
                if (downloads.size() == 1) {
                    GalleryDownload download = downloads.get(0);
                    if (download != null && download.getPublicMediaUri() != null) {
                        Uri uri = download.getPublicMediaUri();
                        actionIntent.setAction(Intent.ACTION_VIEW);
                        actionIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        actionIntent.setDataAndType(uri, "image/* video/*");
                    }
                } else {
                    actionIntent.setAction(Intent.ACTION_VIEW);
                    actionIntent.setType("image/* video/*");
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                NotificationManager notificationManager = (NotificationManager)
                        service.getSystemService(Context.NOTIFICATION_SERVICE);
                // Request code 0 with FLAG_UPDATE_CURRENT means each call overwrites the previous
                // pending intent's data. FLAG_IMMUTABLE is required for PendingIntents on newer
                // Android versions.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(service,
                                0, actionIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Notification.Builder notification = new Notification.Builder(service)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setContentTitle(mediaName + " " + ((downloads.size() == 1) ?
                                service.getString(R.string.download_type_file) :
                                service.getString(R.string.download_type_folder)))
                        .setContentText(service.getString(R.string.download_complete))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setWhen(System.currentTimeMillis());

                // Create the NotificationChannel the notification is posted to
                NotificationChannel notificationChannel = new NotificationChannel("general",
                        service.getString(R.string.general),
                        NotificationManager.IMPORTANCE_DEFAULT);

                // The builder must name the same channel id that is created just below.
                notification.setChannelId("general");
                // Creating a channel whose id already exists does nothing, so this call can repeat
                // safely on every notification.
                notificationManager.createNotificationChannel(notificationChannel);

                // The fixed notification id means a new "all complete" notice replaces the
                // previous one instead of stacking.
                notificationManager.notify(91141143, notification.build());
                Logger.log(TAG, "Done sending notification");


            }
        }

    }
}
