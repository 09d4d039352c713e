/*
 * Handles the two choices of the popup shown for a queued upload. Delete cancels the transfer,
 * removes the stored Upload and reloads the recent-activity list; upload marks the row QUEUED
 * again with a fresh modified time, saves it and schedules the upload job.
 */
package app.expert;

import analytics.AppController;

import app.inbox.MyActivityFragment;
import app.inbox.UploadsAdapter;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

public final class QueuedUploadCallback extends StuckMediaCallback {
    public final UploadItemClickListener item;

    public QueuedUploadCallback(UploadItemClickListener holder) {
        item = holder;
    }

    @Override
    public final void delete() {
        AppController.getInstance().trackEvent("Expert: View Question - Queued Alert - Delete Upload");
        UploadsAdapter host = item.host;
        androidx.fragment.app.FragmentActivity activ = host.activity;
        UploadService.cancelUploadTransfer(activ, item.upload);
        // The record is deleted only after its transfer is cancelled, and then the list is
        // reloaded; host.holder.target must be a MyActivityFragment or the cast throws.
        item.upload.delete();
        ((MyActivityFragment) item.host.holder.target).loadRecentActivity();
    }

    @Override
    public final void upload() {
        item.upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
        item.upload.setModifiedDate(System.currentTimeMillis());
        item.upload.save();
        androidx.fragment.app.FragmentActivity ctx = item.host.activity;
        UploadService.scheduleJob(ctx, null);
    }
}
