/*
 * Handles the three choices of a stuck-upload alert on the share content screen: delete, dismiss
 * or retry, each logging its own analytics event first. Delete cancels any known transfer, removes
 * the Upload record, clears the Content view and then detaches the host activity's upload tracker.
 * Retry may drop stale resume data, then resets the record to queued with zero failures, saves it,
 * schedules the upload service and asks the host activity to render its processing URL. A nonzero
 * uploadId marks an existing transfer, which is cancelled or resumed.
 */
package app.share;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.model.UploadViewTracker;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.CreateShareRequestActivity;
import com.lornera.greenfly.view.custom.request.Content;

import app.ui.handlers.ShareRequestHolder;

import analytics.AppController;
import core.common.tools.logging.Logger;

import java.util.HashMap;

public final class RetryUploadCallback extends StuckMediaCallback {

    public final Upload upload;
    /**
     * Zero means no transfer is known. A nonzero id is passed to UploadService.cancelTransfer and
     * tags a retry as a resume.
     */
    public final int uploadId;
    public final Content content;
    public final ShareRequestHolder host;

    public RetryUploadCallback(int uploadId, Upload upload, Content content, ShareRequestHolder holder) {
        this.upload = upload;
        this.uploadId = uploadId;
        this.content = content;
        this.host = holder;
    }

    @Override
    public final void delete() {
        AppController.getInstance()
                .trackEvent("Expert: Share Content - Retry Alert - Delete Upload");

        // With no transfer id, cancellation is skipped, but the record and the view are still
        // cleared.
        if (uploadId != 0) {
            UploadService.cancelTransfer(content.getContext(), uploadId);
        }
        upload.delete();
        content.clear();

        unitTracker();
    }

    /**
     * Acts only when the activity holds a tracker id. It unregisters the receiver, removes the
     * tracker and clears the id, so a second call does nothing.
     */
    private void unitTracker() {
        CreateShareRequestActivity activity = host.activity;
        String tracker = activity.getUploadViewTrackerId();
        if (tracker != null) {
            activity.unregisterUploadReceiver();
            UploadViewTracker.Companion.removeTracker(tracker);
            activity.setUploadViewTrackerId(null);
        }
    }

    @Override
    public final void dismiss() {
        AppController.getInstance()
                .trackEvent("Expert: Share Content - Retry Alert - Dismiss");
    }

    @Override
    public final void upload() {
        Upload upload = this.upload;
        int failedCount = upload.getFailedCount();
        Content content = this.content;
        String tag = content.getLogTag();
        int uploadId = this.uploadId;
        // More than ten failures on an existing transfer drops its resume data. For example,
        // failedCount 11 with uploadId 42 cancels, while 10 does not. A failure here is only
        // logged, and the retry still proceeds.
        if (failedCount > 10 && uploadId != 0) {
            try {
                Logger.log(tag, "Removing resume upload data since it is more than the max attempts");
                UploadService.cancelTransfer(content.getContext(), uploadId);
            } catch (Exception e) {
                Logger.log(tag, "Error deleting resume upload data");
            }
        }
        HashMap map = new HashMap<>();
        // The event property is resume when a transfer id exists and retry otherwise.
        if (uploadId != 0) {
            map.put("clicked", "resume");
        } else {
            map.put("clicked", "retry");
        }
        AppController.getInstance()
                .trackEvent("Expert: Share Content - Retry Alert - Retry Upload", map);
        // Resetting failedCount to 0 restarts the counter that the threshold above reads on the
        // next retry.
        upload.setStatus(Upload.UploadStatus.QUEUED.getStatus());
        upload.setModifiedDate(System.currentTimeMillis());
        upload.setFailedCount(0);
        upload.save();
        // Saving comes first, so the record is stored as queued before the job is requested.
        UploadService.scheduleJob(content.getContext(), null);
        host.activity.renderUploadProcessingUrl();
    }
}
