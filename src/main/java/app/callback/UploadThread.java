/*
 * Runs one upload on its own thread. It builds an S3UploadHandler for the service and the upload,
 * publishes it as UploadService.uploadHandler and gives it an UploadFinishedBroadcaster bound to
 * this thread. It then calls processMedia, and an exception from that setup fails the upload.
 */
package app.callback;


import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import core.common.tools.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UploadThread extends Thread
{
  public final UploadService service;
  public final Upload upload;

  public UploadThread(UploadService service, Upload upload) {

    this.service = service;
    this.upload = upload;
  }

  @Override
  public final void run()
  {
    Upload localUpload = upload;
    // Thread.run without a Runnable does nothing, so the work below is all this thread does.
    super.run();
    boolean isUpload = UploadService.isUploading;
    String tag = "UploadService";
    String message = "ABOUT TO START UPLOADHANDLER";
    Logger.debug(tag, message);


    try
    {
      S3UploadHandler localUploadHandler = new S3UploadHandler();
      localUploadHandler.context = service;
      localUploadHandler.upload = localUpload;
      localUploadHandler.finished = new AtomicBoolean(false);
      // The handler is published before processMedia so that the catch block below can reach it.
      UploadService.uploadHandler = localUploadHandler;
      localUploadHandler.finisher = new UploadFinishedBroadcaster(this);
      localUploadHandler.processMedia();
    }
    catch (Exception e)
    {
      boolean isUploading1 = UploadService.isUploading;
      StringBuilder sb = new StringBuilder();
      String messageStr = e.getMessage();

      message = sb.append("Error: ").append(messageStr).toString();
      Logger.debug("UploadService", message);
      e.printStackTrace();

      // With a published handler, the full failure path runs: marking, broadcast and notification.
      // Otherwise the record is only marked failed.
      if ((localUpload != null) && (UploadService.uploadHandler != null))
      {
        S3UploadHandler localS3UploadHandler = UploadService.uploadHandler;
        localS3UploadHandler.handleFailure();

      }
      else
      {
        if(localUpload != null)
        {
          AbstractUploadHandler.markUploadFailed(localUpload);
        }
      }
    }
  }
}
