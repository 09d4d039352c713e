/*
 * One click listener type serves three flows, picked by kind. Kind 0 offers retry or resume for an
 * upload in the activity list, kind 1 does the same for a media item on a content request, and
 * kind 2 archives a conversation. Because host, payload and holder are plain Object fields, each
 * branch casts them to the types its flow expects.
 */
package app.expert;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.inbox.ConversationAdapter;
import app.inbox.ConversationSwipeCallback;
import app.inbox.MyMessagesFragment;
import app.inbox.UploadsAdapter;
import app.session.AppHelper;
import app.ui.handlers.ContentRequestAdapter;
import com.lornera.greenfly.control.GSmoothProgressBar;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.MyApplication;

import java.io.Serializable;

public final class UploadActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Serializable payload;
    public final int position;
    public final Object holder;

    /**
     * Meant for kinds 0 and 1: kind 0 needs an UploadsAdapter and a SharedItemViewHolder, and kind
     * 1 needs a ContentRequestAdapter and a MediaViewHolder2. Any other kind falls to the
     * conversation branch, where these casts fail.
     */
    public UploadActionClickListener(androidx.recyclerview.widget.RecyclerView.Adapter inbox, Upload pload, int pos,
        RecyclerView.ViewHolder holder, int k) {
        kind = k;
        host = inbox;
        payload = pload;
        position = pos;
        this.holder = holder;
    }

    public UploadActionClickListener(ConversationSwipeCallback recyswipecb, Conversation conv,
        ConversationAdapter adapted, int pos) {
        // Always kind 2, with the swipe callback as host and the ConversationAdapter stored in
        // holder.
        kind = 2;
        host = recyswipecb;
        payload = conv;
        holder = adapted;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            long vid = ((Upload) payload).getVideoId();
            UploadsAdapter pload = (UploadsAdapter) host;
            UploadsAdapter.trackMediaEvent(pload, "Expert: Activity - Upload - Tap on Retry", vid);
            String retry = pload.activity.getString(R.string.retry_upload_desc);
            // A nonzero position picks the resume wording over the retry wording, matching the
            // resume or retry label that RetryUploadCallback later records.
            if (position != 0) {
                retry = pload.activity.getString(R.string.resume_upload_desc);
            }
            AppHelper.showMediaPopupMenu(pload.activity, ((SharedItemViewHolder) holder).cardLayout, retry,
                new RetryUploadCallback(this));
            break;

        case 1:
            vid = ((Upload) payload).getVideoId();
            ContentRequestAdapter reqadapted = (ContentRequestAdapter) host;
            ContentRequestAdapter.trackMediaEvent(reqadapted, "Expert: Media Details - Tap on Retry", vid);
            retry = reqadapted.activity.getString(R.string.mediaitem_retry_upload_desc);
            if (position != 0) {
                retry = reqadapted.activity.getString(R.string.mediaitem_resume_upload_desc);
            }
            AppHelper.showMediaPopupMenu(reqadapted.activity, ((MediaViewHolder2) holder).contentLayout, retry,
                new RetryMediaCallback(this));
            break;

        default:
            Context ctx = MyApplication.appContext;
            View vwloading = ((ConversationSwipeCallback) host).fragment.loadingView;
            ConversationAdapter adapted = (ConversationAdapter) holder;
            int pos = position;
            // Uses the application context and the fragment's loading view, and builds
            // MessageMenuListener with kind 2 and the stored adapter position.
            MyMessagesFragment.archiveConversation(ctx, (Conversation) payload, vwloading,
                new MessageMenuListener(this, (Conversation) payload, adapted, pos, 2));
            break;
        }
    }
}
