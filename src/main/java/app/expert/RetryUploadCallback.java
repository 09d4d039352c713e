/*
 * Handles the popup choices for an upload that can be retried or resumed, reached from an
 * UploadActionClickListener whose host is an UploadsAdapter and whose payload is an Upload. A
 * nonzero position stands for an existing transfer: delete cancels it before removing the record,
 * and upload reports the click as a resume rather than a retry.
 */
package app.expert;

import analytics.AppController;

import app.inbox.MyActivityFragment;
import app.inbox.UploadsAdapter;
import app.session.RetryAction;
import core.common.tools.logging.Logger;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import java.util.HashMap;

public final class RetryUploadCallback extends StuckMediaCallback {
    public final UploadActionClickListener item;

    public RetryUploadCallback(UploadActionClickListener holder) {
        item = holder;
    }

    @Override
    public final void delete() {
        AppController.getInstance().trackEvent("Expert: View Question - Retry Alert - Delete Upload");
        UploadsAdapter upadapted = (UploadsAdapter) item.host;
        // Position 0 means there is no transfer to cancel; in either case the record is deleted
        // and the recent-activity list is reloaded.
        if (item.position != 0)
            UploadService.cancelTransfer(upadapted.activity, item.position);
        ((Upload) item.payload).delete();
        ((MyActivityFragment) upadapted.holder.target).loadRecentActivity();
    }

    @Override
    public final void upload() {
        // After more than ten failed attempts the existing transfer is cancelled, and an exception
        // there is only logged so the requeue below still runs. For example, failedCount 11 and
        // position 7 call cancelTransfer with 7, yet "clicked" is still resume because position is
        // nonzero.
        if (((Upload) item.payload).getFailedCount() > 10
            && item.position != 0) {
            try {
                Logger.log(((UploadsAdapter) item.host).simpleName,
                    "Removing resume upload data since it is more than the max attempts");
                UploadService.cancelTransfer(((UploadsAdapter) item.host).activity,
                    item.position);
            } catch (Exception e) {
                Logger.log(((UploadsAdapter) item.host).simpleName,
                    "Error deleting resume upload data");
            }
        }
        HashMap<String, String> info = new HashMap();
        info.put("questionId", "" + ((Upload) item.payload).getQuestionId());
        if (((Upload) item.payload).getVideoId() != 0) {
            info.put("videoId", "" + ((Upload) item.payload).getVideoId());
        }
        if (item.position != 0) {
            info.put("clicked", RetryAction.resume.name());
        } else {
            info.put("clicked", RetryAction.retry.name());
        }
        AppController.getInstance().trackEvent("Expert: Upload Clicked", info);
        ((Upload) item.payload).setStatus(Upload.UploadStatus.QUEUED.getStatus());
        ((Upload) item.payload).setModifiedDate(System.currentTimeMillis());
        ((Upload) item.payload).setFailedCount(0);
        ((Upload) item.payload).save();
        // Status, modified time and the reset failed count of 0 are all saved before scheduleJob
        // is called.
        UploadsAdapter upadapted = (UploadsAdapter) item.host;
        androidx.fragment.app.FragmentActivity ctx = upadapted.activity;
        UploadService.scheduleJob(ctx, null);
    }
}
