/*
 * Scans the stored uploads for the session's contact and decides whether the upload job must be
 * scheduled. Registration entries are deleted. Failed entries still under the retry limit are
 * re-queued and saved. Entries that are already queued count as pending, and all other statuses
 * are skipped. The job is scheduled at most once, after the loop, and only if at least one entry
 * was re-queued or found queued.
 */
package com.lornera.greenfly.receiver;

import core.common.tools.logging.Logger;

import app.session.GlobalData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import java.util.List;
import java.util.Locale;

public class UploadAlarmReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    Logger.info("UploadAlarmReceiver", "UploadAlarmReceiver.onReceive");
    GlobalData appSession = GlobalData.getInstance(context);
    boolean doUpload = false;

    List<Upload> uploadList = Upload.getUploads(appSession.getContactId());

    // An empty list leaves doUpload false, so no job is scheduled.
    if (0 < uploadList.size())
    {
      Logger.info("UploadAlarmReceiver", "Checking recent activity for anything to upload");
      for (Upload upload : uploadList)
      {
        // The log labels differ from the getters: the user id is printed as contactId and the
        // video id as commentId.
        Logger.info("UploadAlarmReceiver",
            String.format(Locale.ENGLISH, "Upload item type %d, status %d, contactId %d, questionId %d, commentId %d",
                upload.getType(),
                upload.getStatus(),
                upload.getUserId(),
                upload.getQuestionId(),
                upload.getVideoId()
                )
            );

        // Registration entries are checked first, so they are deleted whatever their status and
        // never set doUpload.
        if (upload.getType() == Upload.UploadType.REGISTER.getType())
        {
          Logger.info("UploadAlarmReceiver", "Deleting failed user registration");
          upload.delete();
          continue;
        }

        if (upload.getStatus() == Upload.UploadStatus.FAILED.getStatus())
        {
          // When hasFailed is true the entry stays FAILED and is left untouched, so it no longer
          // causes scheduling.
          if (upload.hasFailed())
          {
            Logger.info("UploadAlarmReceiver", "Failed count is more than max, won't retry");
            continue;
          }
          Logger.info("UploadAlarmReceiver", "Failed count " + upload.getFailedCount() + " is less than max, will re-queue");
          upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
          // The new status and modified date are saved before the job is scheduled, so the job
          // reads the row as queued.
          upload.setModifiedDate(System.currentTimeMillis());
          upload.save();
        }
      else if (upload.getStatus() == Upload.UploadStatus.QUEUED.getStatus())
      {
          Logger.info("UploadAlarmReceiver", "Found queued item that needs to be uploaded");
      }
      else
      {
          Logger.info("UploadAlarmReceiver", "Skipping upload with status " + upload.getStatus());
          continue;
      }
        // Only re-queued entries and entries that were already queued reach this line.
        doUpload = true;
      }
    }

    // if need to upload process, start upload service
    if (doUpload)
    {
      Logger.info("UploadAlarmReceiver", "doUpload = true, calling UploadService");
      UploadService.scheduleJob(context, null);
    }
  }

}
