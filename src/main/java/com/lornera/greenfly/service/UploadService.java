/*
 * Runs as a scheduled background job that queues, retries and starts media uploads kept in the
 * Upload table for the current contact. scheduleJob posts a job whose extras pick the path in
 * onStartJob: save new uploads sent as JSON, reset the failed uploads to queued, or just run
 * checkUploads. checkUploads is the hub. It marks stuck uploads as failed and starts a queued
 * upload on an UploadThread, using the static isUploading flag to hold others back. It arms a
 * 180000 ms alarm whenever a later pass is needed. Static helpers build an S3 TransferUtility from
 * server-issued credentials and cancel transfers by first asking the server for credentials.
 */
package com.lornera.greenfly.service;

import app.data.parse.MediaUtils;
import app.data.parse.HttpRequestUtil;
import app.data.parse.SharedInstances;

import core.common.tools.logging.Logger;

import app.session.RetryAction;
import app.session.GlobalData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.callback.S3UploadHandler;
import app.callback.CancelTransferCallback;
import app.callback.UploadThread;
import app.callback.CredentialsIdentityProvider;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.S3AssetParserBean;
import com.lornera.greenfly.model.SpeedTest;
import com.lornera.greenfly.model.UploadViewTracker;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.model.enums.UploadSpeed;
import com.lornera.greenfly.receiver.UploadAlarmReceiver;
import com.lornera.greenfly.sql.JsonExtra;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import analytics.AppController;

public class UploadService extends JobService
{
  /**
   * Static, so every instance of the service sees the same value. startUpload sets it true, and
   * while it is true checkUploads starts nothing and only rearms the alarm.
   */
  public static boolean isUploading;
  /**
   * Set true at the start of each job; in this class it is only read for the log line.
   */
  public static boolean isRunning;
  public static S3UploadHandler uploadHandler;
  
  @Override
  public final void onCreate()
  {
    super.onCreate();
    Logger.debug("UploadService", "UploadService was Created");
  }
  
  @Override
  public final boolean onStartJob(JobParameters params)
  {
    synchronized (this)
    {
      isRunning = true;
    }
    Logger.debug("UploadService", "Service go() - running: " + isRunning + ", jobId=" + params.getJobId());
    
    PersistableBundle bundle = params.getExtras();
    if (bundle != null)
    {
      String intentAction = bundle.getString("com.lornera.greenfly.INTENT_ACTION_UPLOAD");
      if (intentAction == null) {
        checkUploads();
      } else {
        // The two action checks are independent. An action string that matches neither does
        // nothing except finish the job, with no checkUploads pass.
        if (intentAction.equals("com.lornera.greenfly.INTENT_QUEUE_FOR_UPLOAD")) {
          queueUpload(bundle);
        }
        if (intentAction.equals("com.lornera.greenfly.INTENT_RETRY_ALL_FAILED"))
        {
          Logger.debug("UploadService", "Got intent RETRY ALL FAILED");
          

          // Records that the retry came from the notification before any upload is touched.
          Map<String, String> properties = new HashMap();
          properties.put("clicked", RetryAction.notificationRetry.name());
          AppController.getInstance().trackEvent("Expert: Upload Clicked", properties);
          

          // Only the FAILED uploads of the contact stored in GlobalData are reset; uploads in
          // other states are left as they are.
          List<Upload> uploads = Upload.getUploads(GlobalData.getInstance(this).getContactId(), Upload.UploadStatus.FAILED);
          if ((uploads != null) && (uploads.size() > 0)) {
            for (Upload upload : uploads)
            {
              int transferObserverId = upload.getJsonExtraObj().getTransferObserverId();
              // A stored transfer id of zero means no S3 transfer was recorded, so there is
              // nothing to cancel. Otherwise the transfer is cancelled and the bucket, key and
              // asset id are cleared, so the retry cannot resume the old transfer.
              if ((upload.hasFailed()) && (transferObserverId != 0)) {
                try
                {
                  Logger.debug("UploadService", "Removing resume upload data since it is more than the max attempts");
                  cancelTransfer(this, transferObserverId);
                  
                  JsonExtra jsonExtra = upload.getJsonExtraObj();
                  jsonExtra.setTransferObserverId(0);
                  jsonExtra.setS3AssetBucket(null);
                  jsonExtra.setS3AssetId(null);
                  jsonExtra.setS3AssetKey(null);
                  upload.setJsonExtraObj(jsonExtra);
                }
                catch (Exception e)
                {
                  Logger.debug("UploadService", "Error deleting resume upload data");
                }
              }
              // Every failed upload is requeued with a failed count of zero, even if cancelling
              // its transfer threw. Once saved, the checkUploads call below can start it.
              upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
              upload.setModifiedDate(System.currentTimeMillis());
              upload.setFailedCount(0);
              upload.save();
            }
          }
          checkUploads();
        }
      }
    }
    else
    {
      checkUploads();
    }
    jobFinished(params, false);
    return true;
  }
  
  @Override
  public final boolean onStopJob(JobParameters params)
  {
    return false;
  }
  
  /**
   * Each string in the extras array is one Upload serialized as JSON. It is rebuilt with Gson,
   * given fresh timestamps, a zero failed count and QUEUED status, then saved.
   */
  private void queueUpload(PersistableBundle bundle)
  {
    Logger.debug("UploadService", "in queueUpload");
    try
    {
      String[] uploads = null;
      if (bundle.containsKey("com.lornera.greenfly.INTENT_EXTRA_UPLOADS")) {
        uploads = bundle.getStringArray("com.lornera.greenfly.INTENT_EXTRA_UPLOADS");
      }
      if (uploads != null)
      {
        String uploadJson = null;
        
        for (String entry : uploads)
        {
          uploadJson = entry;
          
          // An entry that Gson turns into null is skipped. An entry that fails to parse throws to
          // the outer catch, which drops the remaining entries and the final checkUploads.
          Upload upload = new Gson().fromJson(uploadJson, Upload.class);
          if (upload != null)
          {
            upload.setCreatedDate(System.currentTimeMillis());
            upload.setModifiedDate(System.currentTimeMillis());
            upload.setFailedCount(0);
            upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
            try
            {
              if (upload.save())
              {
                Logger.debug("UploadService", "Upload has been queued");
                

                // The view tracker is linked only after a successful save, using the id the upload
                // holds at that point.
                String viewTrackerId = upload.getJsonExtraObj().getUploadViewTrackerId();
                if (viewTrackerId != null)
                {
                  UploadViewTracker.Companion.addTracker(viewTrackerId).setUploadId(upload.getId());
                  
                  Logger.debug("UploadService", "Created uploadViewTracker " + viewTrackerId + " with upload id " + upload.getId());
                }
              }
              else
              {
                Logger.debug("UploadService", "Upload has failed to queue");
              }
            }
            catch (Exception e)
            {
              Logger.debug("UploadService", "Upload has failed to queue");
              e.printStackTrace();
            }
            try
            {
              // The 1 ms pause makes the next entry's created and modified times at least one
              // millisecond later than this one's.
              Thread.sleep(1L);
            }
            catch (Exception e1) {}
          }
        }
      }
      // Media shared from another app is in the queue now: the uploads folder is cleaned up after it.
      LoadingActivity.photoUris = null;
      LoadingActivity.videoUris = null;
      // Clearing the shared URIs first lets checkUploads delete the temp upload files once nothing
      // is pending.
      checkUploads();
    }
    catch (Exception e)
    {
      Logger.error("Error queuing uploads", e);
    }
  }
  
  public final boolean isAlarmScheduled()
  {
    Intent intent = new Intent(this, UploadAlarmReceiver.class);
    
    PendingIntent pi = PendingIntent.getBroadcast(this, 911431123, intent, 603979776);
    if (pi != null) {
      return true;
    }
    return false;
  }
  
  public final void cancelAlarm()
  {
    Logger.debug("UploadService", "Canceling 180000ms alarm timer");
    if (isAlarmScheduled())
    {
      AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
      
      Intent intent = new Intent(this, UploadAlarmReceiver.class);
      
      PendingIntent pi = PendingIntent.getBroadcast(this, 911431123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      
      // The alarm is cancelled in AlarmManager and the PendingIntent itself is cancelled too, so a
      // later isAlarmScheduled lookup finds nothing.
      alarmManager.cancel(pi);
      Logger.debug("UploadService", "Alarm canceled");
      
      pi.cancel();
    }
    else
    {
      Logger.debug("UploadService", "No alarm present to cancel");
    }
  }
  
  public static void cancelUploadTransfer(FragmentActivity context, Upload upload)
  {
    // A transfer id of zero means no transfer was ever recorded for this upload.
    if (upload.getJsonExtraObj().getTransferObserverId() != 0) {
      cancelTransfer(context, upload.getJsonExtraObj().getTransferObserverId());
    } else {
      Logger.debug("UploadService", "No transferObserverId to cancel");
    }
  }
  
  public static void cancelTransfer(Context context, int transferObserId)
  {
    try
    {
      new ApiRequest(context).callEndpoint(ApiEndpoint.S3_ASSET_CREDS_ONLY, null, new CancelTransferCallback(context, transferObserId));
    }
    catch (Exception e)
    {
      Logger.error("UploadService", "Error getting transfer utility", e);
    }
  }
  
  public static TransferUtility createTransferUtility(Context context, S3AssetParserBean bean)
  {
    S3AssetParserBean.Credentials credentials = bean.getCredentials();
    if (credentials != null)
    {
      ClientConfiguration configuration = new ClientConfiguration();
      configuration.setMaxConnections(1);
      configuration.setSocketTimeout(30000);
      AmazonS3Client client;
      // A storage endpoint in the settings takes the place of S3 and Cognito: path-style requests
      // to that host, signed with the server's token as it comes.
      String endpoint = context.getString(R.string.s3_endpoint);
      if (endpoint.length() > 0)
      {
        configuration.setProtocol(endpoint.startsWith("https:") ? Protocol.HTTPS : Protocol.HTTP);
        // The identity id serves as the access key, and the token fills both the secret key and
        // the session token.
        BasicSessionCredentials session = new BasicSessionCredentials(credentials.getIdentityId(), credentials.getToken(), credentials.getToken());
        client = new AmazonS3Client(new StaticCredentialsProvider(session), configuration);
        client.setEndpoint(endpoint);
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
      }
      else
      {
        // Without a custom endpoint the region is fixed. The identity provider is refreshed before
        // it is wrapped by the caching provider that signs the S3 requests.
        Regions region = Regions.US_EAST_1;
        CredentialsIdentityProvider identityProvider = new CredentialsIdentityProvider(credentials, region);
        identityProvider.refresh();

        CognitoCachingCredentialsProvider provider = new CognitoCachingCredentialsProvider(context, identityProvider, region);
        Logger.debug("UploadService", "Cognito: " + provider.getIdentityId() + " - " + provider.getIdentityPoolId());
        client = new AmazonS3Client(provider, configuration);
      }
      TransferUtilityOptions options = new TransferUtilityOptions();
      // The transfer utility of this SDK refuses to run before its network-loss handler exists.
      com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler.getInstance(context);
      return TransferUtility.builder().s3Client(client).context(context).transferUtilityOptions(options).build();
    }
    return null;
  }
  
  public static void scheduleJob(Context context, PersistableBundle bundle)
  {
    // Random job id so that separately scheduled jobs do not replace each other
    int jobId = (int)(Math.random() * 1E06);
    if (bundle != null) {
      // Logs the bundle's action, or the text "false" when the bundle has no action.
      Logger.debug("UploadService", "UploadService.schedule bundle=" + bundle.getString("com.lornera.greenfly.INTENT_ACTION_UPLOAD", "false") + ", jobId=" + jobId);
    } else {
      Logger.debug("UploadService", "UploadService.schedule bundle=false, jobId=" + jobId);
    }
    ComponentName name = new ComponentName(context, UploadService.class);
    JobInfo.Builder builder = new JobInfo.Builder(jobId, name).setMinimumLatency(0L);
    if (bundle != null) {
      builder.setExtras(bundle);
    }
    ((JobScheduler)context.getSystemService("jobscheduler")).schedule(builder.build());
  }
  
  public final void startAlarm()
  {
    cancelAlarm();
    if (isAlarmScheduled()) {
      Logger.debug("UploadService", "Before Alarm started");
    } else {
      Logger.debug("UploadService", "Before Alarm NOT started");
    }
    Logger.debug("UploadService", "Starting 180000ms alarm timer");
    
    AlarmManager alarmManager = (AlarmManager)getSystemService("alarm");
    
    Intent intent = new Intent(this, UploadAlarmReceiver.class);
    
    PendingIntent pi = PendingIntent.getBroadcast(this, 911431123, intent, PendingIntent.FLAG_IMMUTABLE);
    
    alarmManager.set(2, SystemClock.elapsedRealtime() + 180000L, pi);
    if (isAlarmScheduled()) {
      Logger.debug("UploadService", "After Alarm started");
    } else {
      Logger.debug("UploadService", "After Alarm NOT started");
    }
  }
  
  public final void checkUploads()
  {
    Logger.debug("UploadService", "in checkUploads");
    
    cancelAlarm();
    if (!isUploading)
    {
      Logger.debug("UploadService", "isUploading is false");
      

      // Network state is read once, and that value serves the whole pass.
      boolean hasNetwork = HttpRequestUtil.INSTANCE.isNetworkAvailable(this);
      
      List<Upload> uploads = Upload.getUploads(GlobalData.getInstance(this).getContactId());
      // With pending uploads and no network, the pass stops here and relies on the alarm. The
      // notification and broadcast at the end are skipped.
      if ((uploads.size() > 0) && (!hasNetwork))
      {
        Logger.debug("UploadService", "WARNING No network connection, check back later");
        

        startAlarm();
        return;
      }
      boolean setAlarmForFailedUploads = false;
      // When the contact has no uploads at all, the temp files are removed, the speed stats are
      // reported and the speed test is cleared.
      if (uploads.size() == 0)
      {
        // Non-null URIs mean media shared from another app has not been queued yet, so its temp
        // files must stay.
        if ((LoadingActivity.photoUris == null) && (LoadingActivity.videoUris == null)) {
          try
          {
            Logger.debug("UploadService", "Checking if there are any temp upload files that need to be removed");
            
            File storageDir = MediaUtils.getStorageDir(this, StorageType.UPLOADS);
            if ((storageDir.exists()) && (storageDir.listFiles() != null) && (storageDir.listFiles().length > 0))
            {
              File[] tempFiles = storageDir.listFiles();
              
              for (File tempFile : tempFiles) {
                if (tempFile.exists())
                {
                  boolean deleteSuccess = tempFile.delete();
                  Logger.debug("UploadService", "Temp upload file " + tempFile.getName() + " deleted, success=" + deleteSuccess);
                }
              }
            }
            else
            {
              Logger.debug("UploadService", "No temp upload files to remove");
            }
          }
          catch (Exception e)
          {
            Logger.error("UploadService", "Error deleting temp upload files", e);
          }
        } else {
          Logger.debug("UploadService", "Skipping cleanup temp files because this is a deep link");
        }
        if (S3UploadHandler.speedTest == null) {
          S3UploadHandler.speedTest = new SpeedTest();
        }
        SpeedTest speedTest = S3UploadHandler.speedTest;
        // For example, a median of 0 and a count of 0 add no properties, so no event is sent. A
        // positive median alone adds only the speed and quality properties.
        int uploadCount = speedTest.instantTransferCount();
        double avgUploadSpeed = speedTest.getMedian();
        
        Map<String, String> properties = new HashMap();
        if (avgUploadSpeed > 0.0D)
        {
          UploadSpeed uploadSpeed = UploadSpeed.Companion.getSpeedFromBytes(Math.round(avgUploadSpeed));
          
          Locale locale = SharedInstances.getSharedInstance().getLocale(this);
          String uploadSpeedInMb = String.format(locale, "%.1f mbps", new Object[] {UploadSpeed.Companion.getMegabitsFromBytes(Math.round(avgUploadSpeed)) });
          String uploadQuality = uploadSpeed.getMixpanelProp();
          properties.put("uploadSpeed", uploadSpeedInMb);
          properties.put("uploadQualityLabel", uploadQuality);
        }
        if (uploadCount > 0) {
          properties.put("instantTransferSize", String.valueOf(uploadCount));
        }
        if (properties.size() > 0) {
          AppController.getInstance().trackEvent("Expert: Upload Speed Average", properties);
        } else {
          Logger.debug("UploadService", "No transfer data to report to mixpanel");
        }
        if (S3UploadHandler.speedTest == null) {
          S3UploadHandler.speedTest = new SpeedTest();
        }
        speedTest = S3UploadHandler.speedTest;
        if (speedTest != null)
        {
          if (speedTest == null) {
            S3UploadHandler.speedTest = new SpeedTest();
          }
          // Clearing after the report means the next report covers only transfers made after this
          // point.
          S3UploadHandler.speedTest.clear();
        }
      }
      for (Upload upload : uploads)
      {
        Logger.debug("UploadService", "Upload status is " + upload.getStatus());
        if (!hasNetwork)
        {
          Logger.debug("UploadService", "WARNING No network connection, check back later");
          

          startAlarm();
          break;
        }
        // This loop only runs while isUploading is false, so an upload still marked processing or
        // uploading is taken as stuck. It is turned into failed, and the check below then counts
        // it.
        if ((upload.getStatus() == Upload.UploadStatus.PROCESSING.getStatus()) || (upload.getStatus() == Upload.UploadStatus.UPLOADING.getStatus()))
        {
          Logger.debug("UploadService", "Upload is stuck changing to failed");
          upload.setStatus(Upload.UploadStatus.FAILED.getStatus());
          upload.save();
        }
        if (upload.getStatus() == Upload.UploadStatus.FAILED.getStatus())
        {
          Logger.debug("UploadService", "Upload failed count is " + upload.getFailedCount());
          // The limit is inclusive: a failed count of 10 still arms the retry alarm, and 11 does
          // not.
          if (upload.getFailedCount() <= 10) {
            setAlarmForFailedUploads = true;
          }
        }
        // The status is saved as PROCESSING before the thread starts. isUploading, set in
        // startUpload, then keeps later queued uploads in this loop waiting for a later pass.
        if ((!isUploading) && (upload.getStatus() == Upload.UploadStatus.QUEUED.getStatus()))
        {
          upload.setStatus(Upload.UploadStatus.PROCESSING.getStatus());
          upload.save();
          startUpload(upload);
        }
      }
      if (setAlarmForFailedUploads)
      {
        Logger.debug("UploadService", "Available for retry is true!");
        startAlarm();
      }
    }
    else
    {
      // While an upload is running, the pass only rearms the alarm so it checks again later.
      startAlarm();
    }
    try
    {
      int contactId = GlobalData.getInstance(this).getContactId();
      // A contact id of zero skips the notification cleanup.
      if (contactId != 0)
      {
        List<Upload> checkFailedUploads = Upload.getUploads(contactId, Upload.UploadStatus.FAILED);
        if ((checkFailedUploads == null) || (checkFailedUploads.size() == 0)) {
          ((NotificationManager)getSystemService("notification")).cancel(91141142);
        }
      }
    }
    catch (Exception e)
    {
      Logger.debug("UploadService", "Error canceling the upload error notification");
    }
    // Listeners are told to refresh after every pass, whichever branch ran.
    Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD").putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_REFRESH", true);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }
  
  private void startUpload(final Upload upload)
  {
    Logger.debug("UploadService", "in startUpload");
    synchronized (this)
    {
      isUploading = true;
    }
    UploadThread uploadThread = new UploadThread(this, upload);
    uploadThread.start();
    
    startAlarm();
  }
}
