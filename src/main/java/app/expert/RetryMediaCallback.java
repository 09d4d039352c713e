/*
 * Answers the options menu for a failed upload, reading the adapter, the Upload and a transfer id
 * from the UploadActionClickListener that opened it; its position field holds the transfer id, and
 * 0 means there is none. Delete cancels any transfer, removes the record and refreshes the list.
 * Upload logs a resume or retry event, resets the record to QUEUED with zero failures and
 * schedules the upload job.
 */
package app.expert;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import analytics.AppController;
import app.session.RetryAction;
import app.ui.handlers.ContentRequestAdapter;

import core.common.tools.logging.Logger;

import java.util.HashMap;

public final class RetryMediaCallback extends StuckMediaCallback {

    public final UploadActionClickListener listener;

    public RetryMediaCallback(UploadActionClickListener uploadActionClickListener) {
        this.listener = uploadActionClickListener;
    }

    @Override // com.lornera.greenfly.model.StuckMediaCallback
    public final void delete() {
        AppController.getInstance().trackEvent("Expert: View Question - Retry Alert - Delete Upload");
        ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) this.listener.host;
        int transferId = this.listener.position;
        if (transferId != 0) {
            UploadService.cancelTransfer(contentRequestAdapter.context, transferId);
        }
        ((Upload) this.listener.payload).delete();
        contentRequestAdapter.refreshList();
    }

    @Override // com.lornera.greenfly.model.StuckMediaCallback
    public final void upload() {
        Upload upload = (Upload) this.listener.payload;
        int failedCount = upload.getFailedCount();
        int transferId = this.listener.position;
        ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) this.listener.host;
        // The transfer is cancelled only after more than 10 failures and when a transfer id
        // exists, and any error is just logged; for example, 11 failures with transfer id 5
        // cancels transfer 5, while 10 failures keeps it.
        if (failedCount > 10 && transferId != 0) {
            try {
                Logger.log(contentRequestAdapter.TAG, "Removing resume upload data since it is more than the max attempts");
                UploadService.cancelTransfer(contentRequestAdapter.context, transferId);
            } catch (Exception e) {
                Logger.log(contentRequestAdapter.TAG, "Error deleting resume upload data");
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("questionId", "" + upload.getQuestionId());
        // videoId is added to the event only when it is non-zero.
        if (upload.getVideoId() != 0) {
            hashMap.put("videoId", "" + upload.getVideoId());
        }
        // clicked is resume whenever a transfer id exists and retry otherwise, even if that
        // transfer was cancelled just above.
        if (transferId != 0) {
            hashMap.put("clicked", RetryAction.resume.name());
        } else {
            hashMap.put("clicked", RetryAction.retry.name());
        }
        AppController.getInstance().trackEvent("Expert: Upload Clicked", hashMap);
        upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
        upload.setModifiedDate(System.currentTimeMillis());
        // The failure count goes back to 0, so the over-10 check starts again from zero for this
        // record.
        upload.setFailedCount(0);
        upload.save();
        UploadService.scheduleJob(contentRequestAdapter.context, null);
    }
}
