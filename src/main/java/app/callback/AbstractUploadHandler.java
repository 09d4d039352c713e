/*
 * Prepares an upload's media before transfer and gives upload handlers shared failure handling.
 * processMedia reads the upload's JsonExtra flags and takes one of three branches: the media is
 * already processed, it is camera-roll media that needs a local file, or the upload's URI is used
 * as it is. Each branch ends in MediaProcessor.complete(). markUploadFailed records a failure on
 * the Upload record. showRetryNotification offers to retry every failed upload or to open the app.
 * The static lastBroadcastProgress is shared with S3UploadHandler and UploadFinishedBroadcaster,
 * which both reset it to 0 when an upload ends.
 */
package app.callback;

import app.data.parse.MediaUtils;

import app.session.AppHelper;

import analytics.AppController;

import com.lornera.greenfly.R;
import core.common.tools.logging.Logger;

import listeners.CopyProgressListener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.service.UploadNotificationService;
import com.lornera.greenfly.sql.JsonExtra;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.io.File;

public abstract class AbstractUploadHandler {

  /**
   * Last percentage that S3UploadHandler.broadcastProgress sent. Because it is static, every
   * handler shares it, and a repeat of the same value is not broadcast again.
   */
  public static int lastBroadcastProgress;

  public static int uploadCount;

  /**
   * The creator sets context, upload and finisher before it calls processMedia, which reads them
   * without null checks.
   */
  public Context context;
  public Upload upload;
  public UploadFinishedBroadcaster finisher;

  /**
   * Marks the record FAILED, increments its failure count and stamps its modified time before
   * saving it. A null upload is only logged. Any exception from the save is logged rather than
   * thrown, so callers on a failure path carry on.
   */
  public static void markUploadFailed(Upload upload) {
    try {
      Logger.debug("E", "Upload has failed");
      if (upload != null) {
        upload.setStatus(Upload.UploadStatus.FAILED.getStatus());
        // Example: a failed count of 2 becomes 3.
        upload.setFailedCount(upload.getFailedCount()+1);
        upload.setModifiedDate(System.currentTimeMillis());
        upload.save();
      }
    } catch (Exception e1) {
      Logger.error("E", "Error in uploadFailed", e1);
    }
  }

  public final void processMedia() {
    UploadFinishedBroadcaster finisher = this.finisher;
    Context context = this.context;
    Upload upload = this.upload;
    MediaProcessor mediaProcessor = new MediaProcessor(context, upload, finisher);
    String tag = mediaProcessor.tag;
    Logger.debug(tag, "Starting processing");
    JsonExtra jsonExtraObj = upload.getJsonExtraObj();
    // The file type decides the video branch below, which covers the .mp4 naming and the copy with
    // progress.
    mediaProcessor.isVideo = upload.getJsonExtraObj().getFileType() == FileType.VIDEO;
    mediaProcessor.highResolution = jsonExtraObj.isHighResImageProcessing();
    AppController.getInstance().trackEvent("Expert: Media Processing - Processing Started");
    // Already processed media skips all copying and goes straight to complete().
    if (jsonExtraObj.isProcessed()) {
      Logger.debug(tag, "Media has already been processed.");
      mediaProcessor.complete();
    } else if (jsonExtraObj.isFromCameraRoll() && !jsonExtraObj.isTrimmed()) {
      Logger.debug(tag, "File isFromCameraRoll, making a copy of it [" + upload.getUri().getPath() + "]");
      try {
        File folder = MediaUtils.getStorageDir(context, StorageType.UPLOADS);
        // If the folder cannot be created, that is only logged. The copy below then fails and is
        // caught.
        if (!AppHelper.checkFileExists(folder)) {
          boolean created = AppHelper.createDirectory(folder);
          Logger.debug(tag, "Created folder " + folder.getAbsolutePath() + " : " + created);
        }
        String fileName;
        // The file name comes from a timestamp. Videos always get .mp4, and other media get the
        // extension of the type detected from the URI.
        if (mediaProcessor.isVideo) {
          fileName = MediaUtils.timestampName() + ".mp4";
        } else {
          FileType type = MediaUtils.getFileType(context, upload.getUri());
          fileName = MediaUtils.timestampName() + "." + type.getExtension();
        }
        File target = new File(folder, fileName);
        Uri uri = upload.getUri();
        if (uri.getScheme() != null && uri.getScheme().equals("file") && upload.getUri().getPath() != null) {
          String path = upload.getUri().getPath();
          target = new File(path);
          Logger.debug(tag, "Processing a local file, no reason to make a copy");
        } else {
          Logger.debug(tag, "Processing an external file, will need to make a copy");
        }
        if (mediaProcessor.isVideo) {
          // An existing target, the usual case for a local file URI, is reported as 100% instead
          // of being copied.
          if (target.exists()) {
            mediaProcessor.onProgress(100);
          } else {
            boolean copied = MediaUtils.copyUriToFile(context, upload.getUri(), target, new CopyProgressListener(20, mediaProcessor));
            Logger.debug(tag, "Copied video to " + target.getPath() + " - " + copied);
            if (!copied) {
              // A failed video copy throws, so the media URI and path below are not set.
              // complete() still runs after the catch.
              throw new IllegalStateException("Video copy failed for " + target.getPath());
            }
          }
        } else {
          mediaProcessor.copyImage(upload.getUri(), target);
        }
        // The processor and the saved record both point at the local target from here on.
        mediaProcessor.setMediaUri(Uri.fromFile(target));
        upload.setPath(target);
        upload.save();
      } catch (Exception e) {
        Logger.error(tag, "Error copying file", e);
        AppController.getInstance().trackEvent("Expert: Media Processing - Processing Error");
      }
      mediaProcessor.complete();
    } else {
      // In any other case the upload's URI is passed through unchanged. A null URI or a null path
      // leaves the processor without a media URI.
      Uri uri = upload.getUri();
      if (uri != null && uri.getPath() != null) {
        mediaProcessor.setMediaUri(uri);
      }
      mediaProcessor.complete();
    }
  }

  /**
   * Builds and posts the retry notification. Tapping it, or its second action, opens the loading
   * activity. Its first action sends UploadNotificationService an extra asking it to retry every
   * failed upload.
   */
  public static void showRetryNotification(Context context) {


    NotificationManager e = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent launchPath = LoadingActivity.createIntent(context);
    // Starting an activity from a context that is not an activity, such as a service, requires
    // FLAG_ACTIVITY_NEW_TASK.
    launchPath.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent pgActivity = PendingIntent.getActivity(context, 0, launchPath, pendingFlags);

    Intent retryAllFailed = new Intent(context, UploadNotificationService.class);
    retryAllFailed.putExtra("com.lornera.greenfly.INTENT_ACTION_UPLOAD", "com.lornera.greenfly.INTENT_RETRY_ALL_FAILED");

    // CANCEL_CURRENT replaces any earlier retry PendingIntent with request code 0 rather than
    // reusing it.
    int pendingIntents = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent afService = PendingIntent.getService(context, 0, retryAllFailed, pendingIntents);

    Notification.Builder builder = new Notification.Builder(context);
    Notification.Builder afActivity = builder.setContentIntent(pgActivity);

    // Auto-cancel removes the notification once the user taps it.
    Notification.Builder receiver = afActivity.setAutoCancel(true);
    String android_id = "Clipwave";
    String api_com = context.getString(R.string.upload_stuck_title);
    String retry_now = context.getString(R.string.upload_stuck_retry);
    String skip_now = context.getString(R.string.upload_stuck_skip);

    String[] configureActivity = AppHelper.allPermissions;
    int APK = R.drawable.ic_notification_small;
    int GET = R.drawable.ic_upload_retry;
    int CONFIGURE = R.drawable.ic_upload_settings;
    receiver
            .setContentTitle(android_id)
            .setContentText(api_com)
            .setSmallIcon(APK)
            .addAction(GET, retry_now , afService)
            .addAction(CONFIGURE, skip_now, pgActivity)
            .setWhen(System.currentTimeMillis());
    String channelId = "general";
    CharSequence channelName = "General Notifications";
    int channelNameId = 3;
    // The third argument is the channel importance. Creating a channel whose id already exists
    // does not add a second one, so running this on every failure keeps a single channel.
    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, channelNameId);
    Notification.Builder builderRetry = receiver.setChannelId(channelId);
    e.createNotificationChannel(notificationChannel);
    // A fixed id makes each new retry notification replace the previous one instead of stacking.
    int notificationManager = 91141142;
    Notification notification = builderRetry.getNotification();
    e.notify(notificationManager, notification);
  }

}
