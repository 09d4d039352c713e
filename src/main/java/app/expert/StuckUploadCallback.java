/*
 * Serves the popup for uploads that are stuck or failed, with kind choosing both the listener type
 * and the action. Kinds 0 to 2 expect an UploadItemClickListener whose host is an UploadsAdapter.
 * Kind 3 and any other value expect an ExpertClickListener whose target is a ContentRequestAdapter
 * and whose item is an Upload. A listener of the other type makes the casts throw
 * ClassCastException.
 */
package app.expert;

import android.content.Intent;
import android.view.View;

import analytics.AppController;

import app.inbox.MyActivityFragment;
import app.inbox.UploadsAdapter;
import app.session.RetryAction;
import app.ui.handlers.ContentRequestAdapter;

import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;

import java.util.HashMap;

public final class StuckUploadCallback extends StuckMediaCallback {
    public final int kind;
    public final View.OnClickListener listener;

    public StuckUploadCallback(View.OnClickListener holder, int k) {
        kind = k;
        listener = holder;
    }

    // Unused no-op upload handlers
    private final void ignoreUploadWhileUploading() {}

    private final void ignoreUploadWhileProcessing() {}

    private final void ignoreUploadWhileQueued() {}

    @Override
    public final void delete() {
        // Kinds 0, 1 and 3 cancel the transfer before deleting the record, while kind 2 and
        // default only delete it. Afterwards, kinds 0 to 2 reload the activity list and the others
        // refresh the request adapter.
        switch (kind) {
        case 0: // $FALL-THROUGH$
        case 1:
            AppController.getInstance().trackEvent("Expert: View Question - Queued Alert - Delete Upload");
            UploadsAdapter uplad = ((UploadItemClickListener) listener).host;
            androidx.fragment.app.FragmentActivity ctx = uplad.activity;
            UploadService.cancelUploadTransfer(ctx, ((UploadItemClickListener) listener).upload);
            ((UploadItemClickListener) listener).upload.delete();
            ((MyActivityFragment) uplad.holder.target).loadRecentActivity();
            break;

        case 2:
            AppController.getInstance().trackEvent("Expert: View Question - Failed Alert - Delete Upload");
            ((UploadItemClickListener) listener).upload.delete();
            ((MyActivityFragment) ((UploadItemClickListener) listener).host.holder.target).loadRecentActivity();
            break;

        case 3:
            AppController.getInstance().trackEvent("Expert: View Question - Queued Alert - Delete Upload");
            // The adapter's activity supplies the context for cancelling the transfer, and the
            // same adapter is refreshed after the delete.
            ContentRequestAdapter reqadapted = (ContentRequestAdapter) ((ExpertClickListener) listener).target;
            ContentRequestDetailActivity activ = reqadapted.activity;
            UploadService.cancelUploadTransfer(activ, (Upload) ((ExpertClickListener) listener).item);
            ((Upload) ((ExpertClickListener) listener).item).delete();
            reqadapted.refreshList();
            break;

        default:
            AppController.getInstance().trackEvent("Expert: View Question - Failed Alert - Delete Upload");
            ((Upload) ((ExpertClickListener) listener).item).delete();
            ((ContentRequestAdapter) ((ExpertClickListener) listener).target).refreshList();
            break;
        }
    }

    @Override
    public final void upload() {
        // Kinds 0, 1 and 3 have no upload action. Kind 2 and default redo the upload by opening
        // the request's detail screen, and only then delete the old record.
        switch (kind) {
        case 0: // $FALL-THROUGH$
        case 1:
            // NO OP
            break;

        case 2:
            HashMap<String, String> data = new HashMap<>();
            data.put("questionId", "" + ((UploadItemClickListener) listener).upload.getQuestionId());
            // videoId is added only when nonzero, while questionId and the redo marker are always
            // sent.
            if (((UploadItemClickListener) listener).upload.getVideoId() != 0L)
                data.put("videoId", "" + ((UploadItemClickListener) listener).upload.getVideoId());
            data.put("clicked", RetryAction.redo.name());
            AppController.getInstance().trackEvent("Expert: Upload Clicked", data);
            UploadsAdapter uplad = ((UploadItemClickListener) listener).host;
            Intent intent = new Intent(uplad.activity, ContentRequestDetailActivity.class);
            intent.putExtra("REQUEST_ID", ((UploadItemClickListener) listener).upload.getQuestionId());
            // With CLEAR_TOP plus SINGLE_TOP, if a ContentRequestDetailActivity is already in the
            // task, the activities above it are cleared and that instance gets the intent; the
            // default branch sets no flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((UploadItemClickListener) listener).host.activity.startActivityForResult(intent, 0);
            ((UploadItemClickListener) listener).upload.delete();
            break;

        case 3:
            break;

        default:
            HashMap<String, String> info = new HashMap<>();
            info.put("questionId", "" + ((Upload) ((ExpertClickListener) listener).item).getQuestionId());
            if (((Upload) ((ExpertClickListener) listener).item).getVideoId() != 0L)
                info.put("videoId", "" + ((Upload) ((ExpertClickListener) listener).item).getVideoId());
            info.put("clicked", RetryAction.redo.name());
            AppController.getInstance().trackEvent("Expert: Upload Clicked", info);
            ContentRequestAdapter reqadapted = (ContentRequestAdapter) ((ExpertClickListener) listener).target;
            // Reuses the intent variable declared in case 2, which shares the switch's scope; here
            // the content-request adapter's activity supplies the context.
            intent = new Intent(reqadapted.activity, ContentRequestDetailActivity.class);
            intent.putExtra("REQUEST_ID", ((Upload) ((ExpertClickListener) listener).item).getQuestionId());
            reqadapted.activity.startActivityForResult(intent, 0);
            ((Upload) ((ExpertClickListener) listener).item).delete();
            break;
        }
    }
}
