/*
 * Opens an options popup on an upload card in the activity list, where kind gives the upload's
 * state: 0 uploading, 1 processing, 2 queued and anything else a redo. Every branch first tracks a
 * state-specific analytics event with the video id. It then anchors the popup to the holder's
 * cardLayout, with a message and a callback that handles the choice.
 */
package app.expert;

import android.view.View;

import app.inbox.UploadsAdapter;
import app.session.AppHelper;

import com.lornera.greenfly.R;
import com.lornera.greenfly.sql.Upload;

public final class UploadItemClickListener implements View.OnClickListener {

    public final int kind;
    public final UploadsAdapter host;
    public final Upload upload;
    public final SharedItemViewHolder holder;

    public UploadItemClickListener(UploadsAdapter uplad, Upload upl, SharedItemViewHolder holder, int k) {
        kind = k;
        host = uplad;
        upload = upl;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            long vid = upload.getVideoId();
            UploadsAdapter uplad = host;
            UploadsAdapter.trackMediaEvent(uplad, "Expert: Activity - Upload - Tap on Uploading", vid);
            androidx.fragment.app.FragmentActivity ctx = uplad.activity;
            // Kinds 0 and 1 use the fragment popup variant with the delete wording and pass their
            // own kind to StuckUploadCallback, which cancels the transfer on delete and has no
            // upload action.
            AppHelper.showMediaPopupMenuForFragment(ctx, holder.cardLayout,
                ctx.getString(R.string.delete_upload_desc), new StuckUploadCallback(this, 0));
            break;

        case 1:
            vid = upload.getVideoId();
            uplad = host;
            UploadsAdapter.trackMediaEvent(uplad, "Expert: Activity - Upload - Tap on Processing", vid);
            ctx = uplad.activity;
            AppHelper.showMediaPopupMenuForFragment(ctx, holder.cardLayout,
                ctx.getString(R.string.delete_upload_desc), new StuckUploadCallback(this, 1));
            break;

        case 2:
            vid = upload.getVideoId();
            uplad = host;
            UploadsAdapter.trackMediaEvent(uplad, "Expert: Activity - Upload - Tap on Queued", vid);
            AppHelper.showMediaPopupMenu(uplad.activity, holder.cardLayout,
                uplad.activity.getString(R.string.upload_queued_options), new QueuedUploadCallback(this));
            break;

        default:
            vid = upload.getVideoId();
            uplad = host;
            UploadsAdapter.trackMediaEvent(uplad, "Expert: Activity - Upload - Tap on Redo", vid);
            // The redo case goes to StuckUploadCallback kind 2, whose delete only removes the
            // record and whose upload reopens the request detail screen.
            AppHelper.showMediaPopupMenu(uplad.activity, holder.cardLayout,
                uplad.activity.getString(R.string.redo_upload_desc), new StuckUploadCallback(this, 2));
            break;
        }
    }
}
