/*
 * Lays out the responses of a content request screen. Position 0 is a MediaRequestCardView header
 * for mediaRequest, and position 1 is a load-more or show-less action row. Later positions list
 * local uploads first and then server media, or a single empty-state row once loading has finished
 * with nothing. The activity sets mediaRequest, uploads, medias and the loaded and loading flags,
 * and getItemCount and onBindViewHolder read them on every pass, so all of them must be updated
 * before the adapter is notified. Upload rows take progress from static UploadService and
 * AbstractUploadHandler fields, and they register their progress views with the activity.
 */
package app.ui.handlers;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.enums.PrettyTimeDelim;
import com.lornera.greenfly.model.graphql.Media;
import com.lornera.greenfly.model.graphql.MediaRequest;
import com.lornera.greenfly.model.graphql.enums.MediaStatus;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;
import com.lornera.greenfly.view.custom.MediaRequestCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import analytics.AppController;
import app.callback.AbstractUploadHandler;
import app.data.parse.MediaUtils;
import app.data.parse.ViewStyler;
import app.expert.AssetClickListener;
import app.expert.BaseViewHolder;
import app.expert.ExpertClickListener;
import app.expert.MediaViewHolder2;
import app.expert.UploadActionClickListener;
import app.session.AppHelper;
import app.session.GlobalData;
import app.ui.UploadCancelClickListener;
import ai.user.status.HeaderBinding;
import core.common.tools.logging.Logger;

@SuppressWarnings("WeakerAccess")
public final class ContentRequestAdapter extends RecyclerView.Adapter {
    public final String TAG = ContentRequestAdapter.class.getSimpleName();
    public final ContentRequestDetailActivity activity;
    /**
     * Set by the activity; while it is null the header row binds nothing and only logs a warning.
     */
    public MediaRequest mediaRequest;
    /**
     * Local Upload records, shown from position 2 before any media.
     */
    public final ArrayList uploads;
    /**
     * Server Media items, shown after every upload.
     */
    public final ArrayList medias;
    /**
     * Same object as activity, kept for Context calls such as strings, colors and drawables.
     */
    public final ContentRequestDetailActivity context;

    /* State */
    public final DispatchListener presenter;
    /**
     * The current contact id, read once at construction and compared as a string with each
     * contributor id to spot the user's own media.
     */
    public final int userId;
    /**
     * Once true, it switches the action row label to show less and allows the empty-state row.
     */
    public boolean loaded = false;
    /**
     * While true, the empty-state row is suppressed even when both lists are empty.
     */
    public boolean loading = false;

    /**
     * Sends an analytics event named by tag that carries the media id, as a string, under the key
     * mediaId.
     */
    public static void trackMediaEvent(ContentRequestAdapter host, String tag, long id) {
        String str = id + "";
        final HashMap eventParams = new HashMap<>();
        eventParams.put("mediaId", str + "");
        AppController.getInstance().trackEvent(tag, eventParams);
    }

    public ContentRequestAdapter(ContentRequestDetailActivity activity, DispatchListener presenter)
    {
        this.activity = activity;
        this.presenter = presenter;
        this.context = activity;
        this.uploads = new ArrayList<>();
        this.medias = new ArrayList<>();
        GlobalData globalData = GlobalData.getInstance(activity);
        this.userId = globalData.getContactId();
    }

    /**
     * Example: loaded, not loading and both lists empty gives 3 rows (header, label, empty state).
     * Two uploads and three media give 7. An empty list that has not finished loading gives just
     * 2.
     */
    @Override
    public int getItemCount() {
        /*
          0 - Header
          1 - Responses label
          2 - Empty state or list items
          Rest - List items
         */
        return loaded && !loading && ((uploads.size() + medias.size()) == 0)
                ? 3
                : (2 + uploads.size() + medias.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header uses type 0; the action row, the empty-state row and the item rows all
        // share the media layout and toggle its sections during bind.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder holderView = (BaseViewHolder) holder;

        if (position == 0) {
            if (mediaRequest == null) {
                Logger.warn(TAG, "Error mediaRequest is null");
                return;
            }
            ((MediaRequestCardView)holderView.itemView).bindMediaRequest(this.mediaRequest,
                    new HeaderBinding(4, this));
            return;
        }


        // This cast holds because every position other than 0 gets view type 1, and so a
        // MediaViewHolder2.
        final MediaViewHolder2 vh = (MediaViewHolder2) holderView;

        // All three sections are hidden first, so a recycled holder shows only the section this
        // position turns on.
        vh.detailsLayout.setVisibility(View.GONE);
        vh.actionLayout.setVisibility(View.GONE);
        vh.contentLayout.setVisibility(View.GONE);

        if (position == 1) {
            vh.actionLayout.setVisibility(View.VISIBLE);
            vh.label.setText(vh.label.getContext().getString(loaded ?
                    R.string.content_request_show_less : R.string.content_request_load_more));
            return;
        }

        // Same condition that makes getItemCount return 3, so the empty-state row can only appear
        // as the last row.
        if (position == 2 && loaded && medias.size() == 0 && !loading && uploads.size() == 0) {
            vh.detailsLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (position < 2) return;

        // Item rows map to uploads first, then media. For example, with 2 uploads, position 5
        // gives adjustedPosition 3, which falls past the uploads and becomes media index 1.
        int adjustedPosition = position - 2;
        vh.contentLayout.setVisibility(View.VISIBLE);
        vh.progressBar.setVisibility(View.GONE);
        // Reset on every bind because the upload branches below recolor the title.
        vh.titleText.setTextColor(-12169642);

        if (adjustedPosition < uploads.size()) {
            final Upload upload = (Upload) uploads.get(adjustedPosition);

            vh.statusIcon.setVisibility(View.GONE);
            vh.avatarImage.setVisibility(View.GONE);
            vh.thumbnail.setVisibility(View.VISIBLE);
            // Same styling call as media rows use, so both kinds of row look alike.
            ViewStyler.applyStyle(vh.contentLayout, 855638016, -419430401);

            // If the thumbnail load throws, only a log is written and the visibility swap below is
            // skipped, so the thumbnail view stays shown instead of the avatar.
            try {
                MediaUtils.loadThumbnail(context, upload.getUri(), vh.avatarImage, 512);

                // Rounds the avatar corners to 6dp, converted to pixels.
                ShapeAppearanceModel.Builder apm = vh.avatarImage.getShapeAppearanceModel().toBuilder();
                apm.setAllCornerSizes(AppHelper.dpToPx(6.0));
                vh.avatarImage.setShapeAppearanceModel(apm.build());

                vh.avatarImage.setVisibility(View.VISIBLE);
                vh.thumbnail.setVisibility(View.GONE);
            } catch (Exception e) {
                Logger.error(TAG, "Error loading thumbnail from  " + upload.getUri());
            }

            vh.subtitleText.setVisibility(View.GONE);
            vh.captionText.setText(context.getString(R.string.content_request_you));

            if (!upload.isProcessing() && !upload.isUploading()) {
                vh.progressBar.setVisibility(View.GONE);
            }

            FrameLayout.LayoutParams baseParams = (FrameLayout.LayoutParams) vh.statusIcon.getLayoutParams();
            // A duration of 0 marks a photo: the photo icon is pinned to the bottom-end corner and
            // the duration text is hidden. Any other duration is shown as minutes and seconds,
            // next to the video icon.
            if (upload.getDuration() == 0) {
                baseParams.gravity = Gravity.END | Gravity.BOTTOM;

                vh.countText.setVisibility(View.GONE);
                vh.statusIcon.setVisibility(View.VISIBLE);

                vh.statusIcon.setBackground(context.getDrawable(R.drawable.photo_status_icon));
            } else {
                vh.statusIcon.setVisibility(View.GONE);
                String videoDuration = formatDuration(upload.getDuration());
                vh.countText.setVisibility(View.VISIBLE);
                vh.countText.setText(videoDuration);

                vh.statusIcon.setBackground(context.getDrawable(R.drawable.video_status_icon));
            }

            // Reassigning the params makes the view apply the changed gravity.
            vh.statusIcon.setLayoutParams(baseParams);

            // States are tested in order: uploading, processing, queued, failed. An upload in none
            // of them keeps only the thumbnail, the caption and the default title color.
            if (upload.isUploading()) {
                ProgressBar progress = vh.progressBar;
                progress.setVisibility(View.VISIBLE);
                TextView statusV = vh.titleText;
                statusV.setText(R.string.content_request_status_processing);
                statusV.setTextColor(context.getResources().getColor(R.color.primary_blue));

                // Live figures come from static fields only while UploadService reports that it is
                // uploading; otherwise the plain status string is shown.
                if (UploadService.isUploading) {
                    progress.setProgress(AbstractUploadHandler.lastBroadcastProgress);
                    statusV.setText(context.getString(R.string.content_request_status_processing_progress,
                            AbstractUploadHandler.lastBroadcastProgress));
                }

                // Registers this row's bar and status view with the activity; each bound row in
                // this state calls it again.
                activity.setProgressBar(progress);
                activity.setStatusView(statusV);

                // Tapping a row that is uploading goes to the cancel listener built for this
                // upload.
                vh.contentLayout.setOnClickListener(new UploadCancelClickListener(2, this, upload));
            } else if (upload.isProcessing()) {
                ProgressBar progress = vh.progressBar;
                progress.setVisibility(View.VISIBLE);
                TextView statusText = vh.titleText;
                statusText.setText(R.string.content_request_status_uploading);
                statusText.setTextColor(context.getResources().getColor(R.color.primary_blue));

                if (UploadService.isUploading) {
                    // This branch shows AbstractUploadHandler.uploadCount in both the bar and the
                    // text, where the branch above uses lastBroadcastProgress.
                    progress.setProgress(AbstractUploadHandler.uploadCount);
                    statusText.setText(context.getString(R.string.content_request_status_uploading_progress, AbstractUploadHandler.uploadCount));
                }

                this.activity.setProgressBar(progress);
                this.activity.setStatusView(statusText);

                // ExpertClickListener also serves queued rows and rows whose file is missing; the
                // last argument tells the three cases apart.
                vh.contentLayout.setOnClickListener(new ExpertClickListener(this, upload, vh, 0));
            } else if (upload.isQueued()) {
                TextView statusText = vh.titleText;
                statusText.setText(context.getString(R.string.content_request_status_queued));
                statusText.setTextColor(context.getResources().getColor(R.color.primary_blue));

                vh.contentLayout.setOnClickListener(new ExpertClickListener(this, upload, vh, 1));
            } else if (upload.hasFailed()) {
                vh.thumbnail.setVisibility(View.VISIBLE);
                vh.thumbnail.setBackgroundDrawable(context.getDrawable(R.drawable.upload_failed_thumbnail));

                TextView statusText = vh.titleText;
                statusText.setTextColor(context.getResources().getColor(R.color.status_green));

                File fileToUpload = upload.getFile();

                // A failed upload whose local file still exists shows tap to resume when a
                // non-zero transfer observer id was stored, and tap to retry otherwise. Both cases
                // pass that id to UploadActionClickListener.
                if (fileToUpload != null && fileToUpload.exists()) {
                    int transferObserverId = upload.getJsonExtraObj().getTransferObserverId();
                    if (transferObserverId != 0) {
                        statusText.setText(R.string.content_request_status_tap_to_resume);
                    } else {
                        statusText.setText(R.string.content_request_status_tap_to_retry);
                    }

                    vh.contentLayout.setOnClickListener(
                            new UploadActionClickListener(this, upload, transferObserverId, vh, 1));
                }

                // This is the complement of the check above, so exactly one tap handler is set for
                // a failed upload.
                if (fileToUpload == null || !fileToUpload.exists()) {
                    statusText.setText(R.string.content_request_status_file_missing);

                    vh.contentLayout.setOnClickListener(new ExpertClickListener(this, upload, vh, 2));
                }
            }
        } else {
            // Skips past the uploads; for example, 2 uploads and adjustedPosition 4 give media
            // index 2.
            int itemIndex = adjustedPosition - uploads.size();
            final Media media = (Media) medias.get(itemIndex);

            vh.subtitleText.setVisibility(View.GONE);
            vh.avatarImage.setVisibility(View.GONE);
            vh.thumbnail.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams baseParams = (FrameLayout.LayoutParams) vh.statusIcon.getLayoutParams();
            if (media.getDuration() == 0) {
                baseParams.gravity = Gravity.END | Gravity.BOTTOM;

                vh.countText.setVisibility(View.GONE);
                vh.statusIcon.setVisibility(View.VISIBLE);

                vh.statusIcon.setBackground(context.getDrawable(R.drawable.photo_status_icon));
            } else {
                vh.statusIcon.setVisibility(View.GONE);
                // Same photo-or-video rule as for uploads; the media duration is widened to long
                // for formatDuration.
                String videoDuration = formatDuration((long)media.getDuration());
                vh.countText.setVisibility(View.VISIBLE);
                vh.countText.setText(videoDuration);

                vh.statusIcon.setBackground(context.getDrawable(R.drawable.video_status_icon));
            }

            vh.statusIcon.setLayoutParams(baseParams);

            String mediaUserName = media.getContributor().getName();

            // Contributor ids are strings, so userId is concatenated with an empty string before
            // comparing. A match relabels the caption as you; any other contributor gets the time
            // view tinted.
            boolean isMine = media.getContributor().getId().equals(userId + "");
            View timeText = vh.timeText;
            if (isMine) {
                mediaUserName = context.getString(R.string.content_request_you);
            } else {
                ViewStyler.applyTint(timeText, timeText, -13857557, PorterDuff.Mode.SRC_ATOP);
            }
            vh.captionText.setText(mediaUserName);

            // Hidden with no click listener on every media bind, whoever the contributor is.
            timeText.setVisibility(View.GONE);
            timeText.setOnClickListener(null);

            // The listener receives itemIndex, the index into medias, not the adapter position.
            vh.contentLayout.setOnClickListener(new AssetClickListener(itemIndex, 0, this));
            ViewStyler.applyStyle(vh.contentLayout, 855638016, -419430401);
            // The user's own media still in PROCESSING gets a sent subtitle. The FAILED and
            // DELETED cases below set the subtitle again.
            if (media.getContributor().getId().equals(userId + "") && media.getStatus() == MediaStatus.PROCESSING) {
                TextView statusText = vh.subtitleText;
                statusText.setVisibility(View.VISIBLE);
                statusText.setTextColor(-9404015);
                statusText.setText(R.string.content_request_status_sent);
            }

            TextView statusText = vh.titleText;
            // Title shows the creation date with the time, using the slash delimiter.
            statusText.setText(AppHelper.formatDateWithTime(context, media.getCreated(), PrettyTimeDelim.SLASH));
            // Deleted media drops any loaded image and shows a fixed thumbnail, without reading
            // media.getThumbnail().
            if (media.getStatus() == MediaStatus.DELETED) {
                vh.thumbnail.setImageURI((Uri) null);
                vh.thumbnail.setBackgroundDrawable(context.getDrawable(R.drawable.deleted_media_thumbnail));
            } else {
                String imageUrl = media.getThumbnail().getUrl();
                // Null or empty URLs clear the image, so a recycled view does not keep the
                // previous item's thumbnail.
                if (imageUrl != null && !imageUrl.equals("")) {
                    try {
                        // A failure to parse or set the URL is logged, and the bind continues.
                        vh.thumbnail.setImageURI(Uri.parse(imageUrl));
                    } catch (Exception e) {
                        Logger.error(TAG, "Error loading image [" + imageUrl + "] with fresco", e);
                    }
                } else {
                    vh.thumbnail.setImageURI((Uri) null);
                }
            }

            TextView subtitleText = vh.subtitleText;
            // Only FAILED and DELETED change the subtitle. For DELETED it names the media kind:
            // photo for IMAGE, video for any other type.
            switch (media.getStatus()) {
                case FAILED:
                    subtitleText.setText(R.string.content_request_status_failed);
                    subtitleText.setTextColor(-50384);
                    subtitleText.setVisibility(View.VISIBLE);
                    break;
                case DELETED:
                    subtitleText.setText(media.getType() == MediaType.IMAGE ?
                            context.getString(R.string.content_request_media_photo) :
                            context.getString(R.string.content_request_media_video));
                    subtitleText.setTextColor(-50384);
                    subtitleText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header card is built in code with no inflated layout. Every other type inflates the
        // media row and caches its views in a MediaViewHolder2.
        if (viewType == 0) {
            var view = new MediaRequestCardView(this.context);
            holder = new BaseViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_content_request_media, parent, false);
            BaseViewHolder baseVh = new MediaViewHolder2(v);
            MediaViewHolder2 vh = (MediaViewHolder2) baseVh;
            vh.actionLayout = v.findViewById(R.id.holder_actions);
            vh.label = v.findViewById(R.id.tv_title);
            vh.detailsLayout = v.findViewById(R.id.holder_photo_tip);
            vh.contentLayout = v.findViewById(R.id.holder_details);
            vh.captionText = v.findViewById(R.id.li_media_line1);
            vh.thumbnail = v.findViewById(R.id.li_media_img);
            vh.avatarImage = v.findViewById(R.id.li_media_photo);
            vh.titleText = v.findViewById(R.id.li_media_line2);
            LinearLayout optionsLayout = v.findViewById(R.id.li_media_options);
            vh.progressBar = v.findViewById(R.id.progress_bar_small);
            vh.subtitleText = v.findViewById(R.id.li_subtitle);
            vh.statusIcon = v.findViewById(R.id.li_media_time_icon);
            vh.countText = v.findViewById(R.id.li_media_time);
            vh.timeText = v.findViewById(R.id.li_you_time);
            holder = baseVh;
        }
        return holder;
    }

    public String formatDuration(long durationInSeconds) {
        // Splits seconds into whole minutes and leftover seconds for the format string; for
        // example, 125 gives 2 and 5.
        return context.getString(R.string.content_request_duration_format,
                TimeUnit.SECONDS.toMinutes(durationInSeconds),
                TimeUnit.SECONDS.toSeconds(durationInSeconds) % 60);
    }

    public void refreshList() {
        // The presenter is reset first, then the activity refreshes its list and reloads responses
        // starting at page 1.
        presenter.reset();
        activity.refreshResponseList();
        activity.loadResponses(1, false);
    }

}
