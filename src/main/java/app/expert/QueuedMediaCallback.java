/*
 * Answers the options menu for a queued upload and reads the adapter and Upload back from the
 * ExpertClickListener that opened it. Delete cancels the transfer, removes the record and
 * refreshes the list. Upload marks the record as queued again and schedules the upload job.
 */
package app.expert;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;

import analytics.AppController;
import app.ui.handlers.ContentRequestAdapter;

public final class QueuedMediaCallback extends StuckMediaCallback {

    public final ExpertClickListener listener;

    public QueuedMediaCallback(ExpertClickListener expertClickListener) {
        this.listener = expertClickListener;
    }

    @Override // com.lornera.greenfly.model.StuckMediaCallback
    public final void delete() {
        AppController.getInstance().trackEvent("Expert: View Question - Queued Alert - Delete Upload");
        ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) this.listener.target;
        ContentRequestDetailActivity contentRequestDetailActivity = contentRequestAdapter.context;
        Upload upload = (Upload) this.listener.item;
        // The transfer is cancelled before the record is deleted.
        UploadService.cancelUploadTransfer(contentRequestDetailActivity, upload);
        upload.delete();
        contentRequestAdapter.refreshList();
    }

    @Override // com.lornera.greenfly.model.StuckMediaCallback
    public final void upload() {
        Upload upload = (Upload) this.listener.item;
        // The record is saved before the job is scheduled, so the stored row is already QUEUED
        // with a fresh modified time when the job is set up.
        upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
        upload.setModifiedDate(System.currentTimeMillis());
        upload.save();
        UploadService.scheduleJob(((ContentRequestAdapter) this.listener.target).context, null);
    }
}
