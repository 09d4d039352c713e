/*
 * Uploads a prepared file to S3 through the AWS TransferUtility and reports its progress and
 * result. startUpload takes the asset and credentials from an S3AssetParserBean. It then either
 * starts a new transfer, saving the observer id and asset data in the upload's JsonExtra, or
 * resumes the saved one. As the TransferListener, the handler feeds SpeedTest and broadcasts
 * progress. State changes go through handleTransferState, which leads to completeUpload on
 * COMPLETED or to handleFailure on FAILED. requestCredentials chooses the credentials endpoint
 * from the upload type and from whether a saved transfer still exists.
 */
package app.callback;

import app.session.AppHelper;

import analytics.AppController;

import core.common.tools.logging.Logger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.lornera.greenfly.domain.S3AssetParserBean;
import com.lornera.greenfly.exceptions.LogException;
import com.lornera.greenfly.model.SpeedTest;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.JsonExtra;
import com.lornera.greenfly.sql.Upload;

import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class S3UploadHandler extends AbstractUploadHandler
  implements TransferListener
{
  /**
   * Created once in the static block and shared by every handler. onProgressChanged adds samples
   * to it and reads its average.
   */
  public static SpeedTest speedTest;
  /**
   * The creator must set this to false before use. completeUpload flips it exactly once.
   */
  public AtomicBoolean finished;
  public int lastPercent;
  /**
   * Set in startUpload and nulled on completion or failure. Once both this and transferObserver
   * are null, handleTransferState ignores later events.
   */
  public TransferUtility transferUtility;
  /**
   * Id, key and bucket of the target S3 object. On resume only the id and key are restored from
   * JsonExtra.
   */
  public S3AssetParserBean.Asset asset;
  public TransferObserver transferObserver;
  /**
   * Analytics parameters built by buildEventParams and sent with each tracked transfer event.
   */
  public HashMap eventParams;

  static
  {
    S3UploadHandler.speedTest = new SpeedTest();
  }

  /**
   * Broadcasts this upload's percent, speed and remaining seconds locally. The USER_ category
   * carries the upload's user id, and only receivers whose filter includes that category get it. A
   * percent equal to the last one sent is dropped, so 37 followed by 37 sends a single broadcast.
   */
  public final void broadcastProgress(int i, long l, long l2)
  {
    if (i == lastBroadcastProgress)
    {
      return;
    }
    Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD").putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS", i);
    intent.putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_SPEED_IN_BYTES", l);
    intent.putExtra("com.lornera.greenfly.BROADCAST_REMAINING_TIME_IN_SECONDS", l2);
    Upload localUpload = upload;
    intent.putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_ID", localUpload.getId());
    intent.addCategory("USER_" + localUpload.getUserId());

    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    lastBroadcastProgress = i;
  }

  /**
   * Looks up the transfer for the observer id saved in JsonExtra. If the lookup throws, the method
   * returns null, and callers treat that as having no transfer to resume.
   */
  public final TransferObserver findExistingTransfer()
  {
    Upload localUpload = upload;
    int jsonExtra = localUpload.getJsonExtraObj().getTransferObserverId();
    try
    {
      TransferObserver observer = transferUtility.getTransferById(jsonExtra);
      Logger.debug("A", "Found existing upload with transferObserverId=" + jsonExtra);
      return observer;
    }
    catch (Exception e)
    {
      Logger.debug("A", "Error, no transferObserver for transferObserverId = " + jsonExtra);
      return null;
    }
  }

  /**
   * Clears the saved resume data, setting the id to 0 and the asset fields to null, and saves the
   * record. It then cancels the old transfer if one was saved and a utility exists.
   */
  public final void clearTransferState()
  {
    Upload localUpload = upload;
    if (localUpload != null)
    {

      JsonExtra jsonExtraObj = localUpload.getJsonExtraObj();
      // The id is read before it is zeroed so that the old transfer can still be cancelled.
      int transferObserverId = jsonExtraObj.getTransferObserverId();
      jsonExtraObj.setTransferObserverId(0);
      jsonExtraObj.setS3AssetBucket(null);
      jsonExtraObj.setS3AssetId(null);
      jsonExtraObj.setS3AssetKey(null);

      localUpload.setJsonExtraObj(jsonExtraObj);
      localUpload.save();
      if (transferObserverId != 0)
      {
        if (transferUtility != null)
        {
          transferUtility.cancel(transferObserverId);
        }
      }
    }
  }

  /**
   * Sends the finished asset id to the upload's URL through the UPLOAD endpoint, with
   * UploadCallback handling the reply. compareAndSet lets only the first caller through, because
   * both COMPLETED branches of handleTransferState can reach this. Errors while building or
   * sending the request clear the resume data and fail the upload.
   */
  public final void completeUpload(String assetId)
    throws LogException
  {
    if (!finished.compareAndSet(false, true))
    {
      Logger.warn("A", "Already finished/finishing, ignoring secondary call");
      return;
    }
    Upload localUpload = upload;
    if (localUpload == null)
    {
      throw new LogException("Error upload us null");
    }
    try
    {
      JsonObject localO = localUpload.getContentJson();
      JsonElement localM2 = null;
      // Example: asset id "a1" gives "assetId":"a1", and a null id gives "assetId":null. Gson's
      // add replaces any assetId that is already present.
      if (assetId == null)
      {
        localM2 = JsonNull.INSTANCE;
      }
      else
      {
        localM2 = new JsonPrimitive(assetId);
      }
      localO.add("assetId", localM2);
      ApiRequest localApiRequest = new ApiRequest(context);
      localApiRequest.setRequestUrl2(localUpload.getUrl());
      localApiRequest.setRequestJson2(localO.toString());
      localApiRequest.callEndpoint(ApiEndpoint.UPLOAD, null, new UploadCallback(this));

      return;
    }
    catch (Exception ex)
    {
      Logger.error("A", "Error failed to complete the video", ex);

      clearTransferState();

      handleFailure();

      return;
    }
  }

  public final void handleTransferState(TransferState eventType)
    throws LogException
  {
    // Events that arrive after the observer and utility are released, on failure or completion, are ignored.
    if (transferObserver == null && transferUtility == null)
    {
      return;
    }
    if (eventType == null)
    {
      throw new LogException("Error progressEvent is null");
    }
    String eventName = eventType.name();
    String logLabel = null;
    // Maps each transfer state to the name of an analytics event, which is tracked with
    // eventParams.
    switch (eventType)
    {
      case PENDING_NETWORK_DISCONNECT:
        logLabel = "Expert: Upload - S3 Pending Network Disconnect Event";
        break;
      case PENDING_CANCEL:
        logLabel = "Expert: Upload - S3 Pending Cancel Event";
        break;
      case PENDING_PAUSE:
        logLabel = "Expert: Upload - S3 Pending Pause Event";
        break;
      case UNKNOWN:
        logLabel = "Expert: Upload - S3 Unknown Event";
        break;
      case PAUSED:
        logLabel = "Expert: Upload - S3 Paused Event";
        break;
      case PART_COMPLETED:
        logLabel = "Expert: Upload - S3 Part Completed Event";
        break;
      case RESUMED_WAITING:
        logLabel = "Expert: Upload - S3 Resumed Waiting Event";
        break;
      case WAITING_FOR_NETWORK:
        logLabel = "Expert: Upload - S3 Part Failed Event";
        break;
      case WAITING:
        logLabel = "Expert: Upload - S3 Part Started Event";
        break;
      case IN_PROGRESS:
        logLabel = "Expert: Upload - S3 Started Event";
        break;
      case COMPLETED:
        logLabel = "Expert: Upload - S3 Completed Event";
        break;
      case CANCELED:
        logLabel = "Expert: Upload - S3 Canceled Event";
        break;
      case FAILED:
        logLabel = "Expert: Upload - S3 Failed Event";
        break;
    }
    if (eventName != null)
    {
      Logger.debug("A", "######### " + eventName + " ##########");
    }
    if (logLabel != null)
    {
      AppController.getInstance().trackEvent(logLabel, eventParams);
    }
    // On failure the saved resume data is dropped, so the next attempt starts a fresh transfer,
    // and then the upload is failed.
    if (eventType == TransferState.FAILED)
    {
      HashMap errorParams = new HashMap();
      errorParams.put("class", "S3UploadHandler");
      errorParams.put("error", "Failure happened, triggering a failed event");
      AppController.getInstance().trackEvent("Expert: Encountered Error", errorParams);
      clearTransferState();

      handleFailure();
    }
    else if (eventType == TransferState.COMPLETED)
    {
      // On completion the listener is detached and both references are dropped before
      // completeUpload, so later callbacks hit the early return at the top.
      TransferObserver localTransferObserver = transferObserver;
      if (localTransferObserver != null) {
        localTransferObserver.setTransferListener(null);
        transferObserver = null;
      }
      if (transferUtility != null) {
        transferUtility = null;
      }
      completeUpload(asset.getId());
    }
    else if (transferObserver != null && transferObserver.getState() == TransferState.COMPLETED)
    {
      Logger.debug("A", "################## UPLOAD IS DONE #########");
      transferObserver.setTransferListener(null);
      completeUpload(asset.getId());
    }
  }

  /**
   * Values are stored as strings, so question id 7 becomes "7". videoId is added only when it is
   * non-zero, and fileSize only when the file exists. asset must already be set.
   */
  public final void buildEventParams(File file)
  {
    eventParams = new HashMap();
    Upload localUpload = upload;
    eventParams.put("questionId", "" + localUpload.getQuestionId());
    if (localUpload.getVideoId() != 0L) {
      eventParams.put("videoId", "" + localUpload.getVideoId());
    }
    if (file.exists()) {
      eventParams.put("fileSize", "" + file.length());
    }
    eventParams.put("assetId", asset.getId());
    eventParams.put("assetKey", asset.getKey());
  }

  public final void requestCredentials()
    throws LogException
  {
    ApiEndpoint localApiEndpoint = null;
    Upload localUpload = upload;
    try
    {
      ApiRequest localApiRequest1 = new ApiRequest(context);
      int transferObserverId = localUpload.getJsonExtraObj().getTransferObserverId();
      // A saved id whose transfer can no longer be found is treated as 0, so the upload counts as
      // new.
      if (transferObserverId != 0 && findExistingTransfer() == null)
      {
        Logger.debug("A", "Warning, upload cannot be resume and will be treated as a new upload.");
        transferObserverId = 0;
      }
      // REGISTER uploads always use the anonymous endpoint, even when a saved transfer exists. A
      // resumable transfer needs only credentials. A new upload uses S3_ASSET, defaulting to the
      // video type when none is set.
      if (localUpload.getType() == Upload.UploadType.REGISTER.getType())
      {
        localApiEndpoint = ApiEndpoint.S3_ASSET_ANON;
      }
      else if (transferObserverId != 0)
      {
        localApiEndpoint = ApiEndpoint.S3_ASSET_CREDS_ONLY;
      }
      else
      {
        localApiEndpoint = ApiEndpoint.S3_ASSET;
        FileType t = localUpload.getJsonExtraObj().getFileType();
        if (t == null)
        {
          t = FileType.VIDEO;
        }
        // The endpoint string is a format pattern that is filled with the file type's MIME type.
        localApiRequest1.setRequestUrl2(String.format(Locale.ENGLISH, localApiEndpoint.getEndpoint(), t.getMimeType()));
      }
      localApiRequest1.callEndpoint(localApiEndpoint, null, new CredentialsResponseHandler(this, localApiEndpoint, 0));
      return;
    }
    catch (Exception localException)
    {
      // Any failure while building or sending the request is wrapped in LogException for the
      // caller.
      throw new LogException("Error getting the s3 credentials", localException);
    }
  }

  /**
   * Marks the upload failed, broadcasts the finish, notifies and resets progress. Errors in those
   * steps are only logged. The listener is then detached and the references dropped in every case,
   * and "Upload Error" is tracked only when the record reports it has failed.
   */
  public final void handleFailure()
  {
    Upload localUpload = upload;
    try
    {
      markUploadFailed(localUpload);

      UploadFinishedBroadcaster h = finisher;
      if (h != null)
      {
        // Media id 0 with status "failed". broadcastFinished also asks the service to check for
        // further uploads, so the next one may start before this method returns.
        h.broadcastFinished(0L, "failed");
      }
      if (localUpload.getType() != Upload.UploadType.REGISTER.getType())
      {
        // REGISTER uploads fail without showing the retry notification.
        AbstractUploadHandler.showRetryNotification(context);
      }
      lastBroadcastProgress = 0;
    }
    catch (Exception ex)
    {
      Logger.error("E", "Error in uploadFailed", ex);
    }
    if (transferObserver != null)
    {
      transferObserver.setTransferListener(null);
      transferObserver = null;
    }
    if (transferUtility != null)
    {
      transferUtility = null;
    }
    if (localUpload.hasFailed())
    {
      AppController.getInstance().trackEvent("Expert: Upload Error", eventParams);
    }
  }

  // Failures are handled through onStateChanged
  @Override
  public final void onError(int paramInt, Exception paramException)
  {
  }

  /**
   * Arguments are the transfer id, bytes sent and total bytes. Remaining time is remaining bytes
   * divided by the rounded average: 400 of 1000 bytes at an average of 50 gives 12 and 40%. An
   * average of 0 gives 0 instead of dividing.
   */
  @Override
  public final void onProgressChanged(int paramInt, long paramLong1, long paramLong2)
  {
    speedTest.add(paramInt, System.currentTimeMillis(), paramLong1, paramLong2);
    long l3 = Math.round(speedTest.getCurrentAverage());
    long l4;
    if (l3 > 0L)
    {
      l4 = (paramLong2 - paramLong1) / l3;
      Logger.debug("A", "PROGRESS remaining time left " + l4);
    }
    else
    {
      l4 = 0L;
    }
    // Samples are recorded even without an observer, but nothing is broadcast.
    if (transferObserver == null) {
      return;
    }
    // A zero total is skipped before it is used as a divisor in the percent.
    if (paramLong2 == 0) {
      return;
    }
    // The percent is truncated, so 1 of 3 bytes gives 33.
    int percent = (int)((double)paramLong1/(double)paramLong2*100);
    if (percent != lastPercent)
    {
      lastPercent = percent;
    }
    broadcastProgress(percent, l3, l4);
  }

  @Override
  public final void onStateChanged(int paramInt, TransferState paramTransferState)
  {
    // A LogException from a null state, or from completeUpload, fails the upload. Other exceptions
    // propagate to the caller.
    try
    {
      handleTransferState(paramTransferState);
      return;
    }
    catch (LogException localLogException)
    {
      Logger.debug("A", "Error s3UploadEvent: " + localLogException.getMessage());
      handleFailure();

      return;
    }
  }

  /**
   * Before the transfer branch, any failure to create the utility, a null file path or a missing
   * file throws LogException. Every throwable is rethrown through sneakyThrow, so callers get the
   * original exception even though no checked exception is declared.
   */
  public static void startUpload(S3UploadHandler s3UploadHandler, S3AssetParserBean s3AssetParserBean) {
    try
    {
      s3UploadHandler.asset = s3AssetParserBean.getAsset();
      try
      {
        s3UploadHandler.transferUtility = UploadService.createTransferUtility(s3UploadHandler.context, s3AssetParserBean);
      }
      catch (Exception e)
      {
        throw new LogException("Error getting transfer utility", e);
      }
      Upload localUpload = s3UploadHandler.upload;
      if (localUpload.getFile() == null)
      {
        throw new LogException("Error file path is null");
      }
      File f = localUpload.getFile();
      if (!AppHelper.checkFileExists(f))
      {
        throw new LogException("Error file " + f.getAbsolutePath() + " doesn't exist");
      }
      JsonExtra j = localUpload.getJsonExtraObj();
      int i = j.getTransferObserverId();
      if (i != 0)
      {
        if (s3UploadHandler.findExistingTransfer() == null)
        {
          Logger.debug("A", "Warning, upload cannot be resume and will be treated as a new upload.");
          i = 0;
        }
      }
      // A saved id that is 0 or can no longer be found starts a new upload: it is tracked, 0% is
      // broadcast, and the transfer is created.
      if (i == 0)
      {
        s3UploadHandler.buildEventParams(f);
        AppController.getInstance().trackEvent("Expert: Upload Start", s3UploadHandler.eventParams);
        Logger.debug("A", "Going to start new upload with asset id " + s3UploadHandler.asset.getId() + " key " + s3UploadHandler.asset.getKey());
        s3UploadHandler.broadcastProgress(0, 0L, 0L);
        TransferObserver localTransferObserver2 = null;
        try
        {
          // The observer id and asset data are saved right after the upload is created, so an
          // interrupted process can resume this transfer.
          // The handler listens from the transfer's start: a transfer that ends before upload() returns is still heard.
          localTransferObserver2 = s3UploadHandler.transferUtility.upload(s3UploadHandler.asset.getBucket(), s3UploadHandler.asset.getKey(), f, new ObjectMetadata(), null, s3UploadHandler);
          j = localUpload.getJsonExtraObj();
          j.setTransferObserverId(localTransferObserver2.getId());
          j.setS3AssetBucket(s3UploadHandler.asset.getBucket());
          j.setS3AssetId(s3UploadHandler.asset.getId());
          j.setS3AssetKey(s3UploadHandler.asset.getKey());
          localUpload.setJsonExtraObj(j);
          localUpload.save();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new LogException("Failed to create transferObserver:" + f.getAbsolutePath(), e);
        }
        s3UploadHandler.transferObserver = localTransferObserver2;
      }
      else {
        // Only observers in IN_PROGRESS or FAILED are resumed, with the asset id and key restored
        // from JsonExtra. Other states keep the observer but get no listener here.
        s3UploadHandler.transferObserver = s3UploadHandler.findExistingTransfer();
        if (s3UploadHandler.transferObserver == null)
        {
          LogException e = new LogException("Error transferObserver is null");
          Logger.error("A", "Error s3upload is null", e);
          throw e;
        }
        Logger.debug("A", "TransferObserver State=" + s3UploadHandler.transferObserver.getState().name());

        if (s3UploadHandler.transferObserver.getState() == TransferState.IN_PROGRESS
            || s3UploadHandler.transferObserver.getState() == TransferState.FAILED)
        {
          if (s3UploadHandler.asset == null) {
            s3UploadHandler.asset = new S3AssetParserBean.Asset();
          }
          JsonExtra jsonExtraT = s3UploadHandler.upload.getJsonExtraObj();
          s3UploadHandler.asset.setId(jsonExtraT.getS3AssetId());
          s3UploadHandler.asset.setKey(jsonExtraT.getS3AssetKey());
          s3UploadHandler.buildEventParams(f);
          AppController.getInstance().trackEvent("Expert: Upload Resume", s3UploadHandler.eventParams);

          Logger.debug("A", "Going to resume upload asset id " + s3UploadHandler.asset.getId() + " key " + s3UploadHandler.asset.getKey());

          s3UploadHandler.transferUtility.resume(s3UploadHandler.transferObserver.getId());
          s3UploadHandler.transferObserver.setTransferListener(s3UploadHandler);
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable is thrown unchanged. The return
    // type only lets callers write throw sneakyThrow(...), and the method never returns normally.
    throw (T) thrown;
  }

}
