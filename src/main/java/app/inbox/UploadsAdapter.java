/*
 * Feeds one RecyclerView list with pending uploads followed by activity feed items, and both kinds
 * share one row layout and SharedItemViewHolder. onCreateViewHolder inflates the row and wires its
 * views. onBindViewHolder chooses the upload or activity branch by position and resets
 * visibilities before filling the row, because holders are reused. Upload rows show their status
 * from the Upload, and while UploadService reports uploading, live numbers from static
 * AbstractUploadHandler fields. They also hand their progress bar and label to the
 * MyActivityFragment behind the ResponseHandler. Row clicks go to listener objects that receive
 * this adapter, and trackMediaEvent sends analytics tagged with the capture mode.
 */
package app.inbox;

import app.data.parse.MediaUtils;
import app.data.parse.SharedInstances;
import app.data.parse.ViewStyler;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.MyActivity;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.enums.PrettyTimeDelim;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import analytics.AppController;
import app.callback.AbstractUploadHandler;
import app.expert.ActionClickListener2;
import app.expert.SharedItemViewHolder;
import app.expert.UploadActionClickListener;
import app.expert.UploadItemClickListener;
import app.session.AppHelper;
import app.session.LocaleHelper;
import app.session.ResponseHandler;
import kotlin.Lazy;
import core.common.tools.logging.Logger;

public final class UploadsAdapter extends RecyclerView.Adapter {

    /**
     * Serves as the Context for strings, thumbnails and dates; when it is null, upload rows are
     * not bound.
     */
    public final FragmentActivity activity;

    /**
     * Activity feed items, cast to MyActivity when bound; they take the positions after all
     * uploads.
     */
    public final List activities;

    /**
     * Only changes the location value sent by trackMediaEvent: eventCaptureMode when true,
     * activity when false.
     */
    public final boolean captureMode;

    /**
     * Its target is cast to MyActivityFragment wherever the adapter reaches the fragment, so it
     * must hold one.
     */
    public final ResponseHandler holder;

    /**
     * Taken from LocaleHelper at construction and used to format video durations; the
     * failed-upload text uses the device default locale instead.
     */
    public final Locale locale;

    /**
     * Tag used when logging thumbnail load failures.
     */
    public final String simpleName = UploadsAdapter.class.getSimpleName();

    /**
     * Upload records, cast to Upload when bound; they fill the first uploads.size() positions.
     */
    public final List uploads;

    public UploadsAdapter(ResponseHandler holder, FragmentActivity activity,
                   List uploads, List activities, boolean captureMode) {
        this.holder = holder;
        this.activity = activity;
        this.uploads = uploads;
        this.activities = activities;
        this.captureMode = captureMode;

        Lazy lazy = LocaleHelper.lazy;
        SharedInstances.getSharedInstance();
        locale = LocaleHelper.getLocale(activity);

        int uploadCount = uploads.size();
        // With no uploads and no activities, the constructor asks the fragment to show its loading
        // state.
        if (uploadCount + activities.size() == 0)
            ((MyActivityFragment) holder.target).showLoadingState(true);
    }

    /**
     * Static, and given the adapter explicitly. The id is turned into a string, so media 42 with
     * captureMode false sends mediaId "42" and location "activity".
     */
    public static void trackMediaEvent(UploadsAdapter adapter, String eventName, long media) {
        StringBuilder sb = new StringBuilder();
        sb.append(media);
        String str = sb.toString();
        HashMap hashMap = new HashMap();
        hashMap.put("mediaId", "" + str);
        hashMap.put("location", adapter.captureMode ? "eventCaptureMode" : "activity");
        AppController.getInstance().trackEvent(eventName, hashMap);
    }

    @Override
    public final int getItemCount() {
        // Uploads come first, then activities: with 2 uploads and 3 activities there are 5 rows,
        // rows 0 and 1 are uploads and rows 2 to 4 are activities.
        int uploadCount = uploads.size();
        return activities.size() + uploadCount;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds; views are reset on each
        // bind because a holder can be reused for either row kind.
        SharedItemViewHolder sharedItemViewHolder = (SharedItemViewHolder) viewHolder;
        List uploadsList = uploads;
        int uploadsListSize = uploadsList.size();

        Context activity = this.activity;
        if (position < uploadsListSize) {
            Upload upload = (Upload) uploadsList.get(position);
            // When the activity reference is null, an upload row keeps whatever its reused holder
            // last showed.
            if (activity != null) {
                sharedItemViewHolder.congratulationsText.setTextColor(-13156798);
                sharedItemViewHolder.congratulationsImage.setVisibility(View.GONE);

                ImageView thumbnailView = sharedItemViewHolder.imageView;
                View statsLayout = sharedItemViewHolder.statsLayout;
                // The accountErrorText view is reused here to show the upload's creation date.
                TextView uploadDateText = sharedItemViewHolder.accountErrorText;
                sharedItemViewHolder.accountErrorIcon.setVisibility(View.GONE);
                sharedItemViewHolder.imageView.setVisibility(View.VISIBLE);
                uploadDateText.setVisibility(View.VISIBLE);
                thumbnailView.setBackgroundColor(0xFFE2E2E2);

                // Load thumbnail for upload
                try {
                    Uri thumbnailUri = upload.getUri();
                    MediaUtils.loadThumbnail(activity, thumbnailUri, thumbnailView, 512);
                    thumbnailView.setVisibility(View.VISIBLE);
                    sharedItemViewHolder.accountErrorIcon.setVisibility(View.GONE);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("Error loading thumbnail from  ");
                    sb.append(upload.getUri());
                    Logger.log(simpleName, sb.toString());
                }

                String timestamp = AppHelper.formatDateWithTime(activity,
                    new Date(upload.getCreatedDate()), PrettyTimeDelim.SLASH);
                uploadDateText.setText(timestamp);
                statsLayout.setVisibility(View.GONE);

                // Get video duration
                if (upload.getJsonExtraObj().getFileType() == FileType.VIDEO) {
                    // A duration of zero or less leaves statsLayout hidden, as it was set just
                    // above.
                    int duration = upload.getDuration();
                    if (duration > 0) {
                        Object[] durationParts = new Object[2];
                        // Whole hours are folded into the minutes. For example, 3725 seconds
                        // gives 62 minutes and 5 seconds, shown as "62:05".
                        durationParts[0] = duration / 60;
                        durationParts[1] = duration % 60;
                        String durationStr = String.format(locale, "%d:%02d", durationParts);
                        sharedItemViewHolder.updatedText.setText(durationStr);
                        statsLayout.setVisibility(View.VISIBLE);
                    }
                }

                View logoImage = sharedItemViewHolder.platformLogo;
                logoImage.setBackgroundResource(R.drawable.upload_platform_logo);

                // Set progress bar and action text based on upload status
                ProgressBar progressBar = sharedItemViewHolder.progressBar;
                // Only uploading and processing rows keep the progress bar, and the branches below
                // make it visible for them.
                if (!upload.isProcessing() && !upload.isUploading()) {
                    progressBar.setVisibility(View.GONE);
                }

                TextView actionText = sharedItemViewHolder.congratulationsText;
                // The checks run in order, so an upload that is both uploading and processing is
                // shown as uploading.
                if (upload.isUploading()) {
                    progressBar.setVisibility(View.VISIBLE);
                    actionText.setText(R.string.upload_status_uploading);
                    actionText.setTextColor(0xFF008BD9);
                    // Live numbers appear only while UploadService.isUploading is set. They come
                    // from static AbstractUploadHandler fields, not from this upload.
                    if (UploadService.isUploading) {
                        progressBar.setProgress(AbstractUploadHandler.lastBroadcastProgress);
                        actionText.setText(activity.getString(R.string.upload_status_uploading_progress,
                            AbstractUploadHandler.lastBroadcastProgress));
                    }

                    ((MyActivityFragment) holder.target).progressBar = progressBar;
                    ((MyActivityFragment) holder.target).emptyText = actionText;
                    // The fragment now holds this row's progress bar and label.
                    // UploadItemClickListener gets mode 0 here, 1 for processing, 2 for queued and
                    // 3 for a missing file.
                    sharedItemViewHolder.cardLayout.setOnClickListener(
                        new UploadItemClickListener(this, upload, sharedItemViewHolder, 0));
                } else if (upload.isProcessing()) {
                    progressBar.setVisibility(View.VISIBLE);
                    actionText.setText(R.string.upload_status_processing);
                    actionText.setTextColor(0xFF008BD9);
                    if (UploadService.isUploading) {
                        // Processing progress reads AbstractUploadHandler.uploadCount rather than
                        // lastBroadcastProgress.
                        progressBar.setProgress(AbstractUploadHandler.uploadCount);
                        actionText.setText(activity.getString(R.string.upload_status_processing_progress,
                            AbstractUploadHandler.uploadCount));
                    }

                    ((MyActivityFragment) holder.target).progressBar = progressBar;
                    ((MyActivityFragment) holder.target).emptyText = actionText;
                    sharedItemViewHolder.cardLayout.setOnClickListener(
                        new UploadItemClickListener(this, upload, sharedItemViewHolder, 1));
                } else if (upload.isQueued()) {
                    // Queued rows show no progress bar, since it was hidden above.
                    actionText.setText(activity.getString(R.string.upload_status_queued));
                    sharedItemViewHolder.cardLayout.setOnClickListener(
                        new UploadItemClickListener(this, upload, sharedItemViewHolder, 2));
                } else if (upload.hasFailed()) {
                    logoImage.setBackgroundResource(R.drawable.upload_failed_logo);
                    File file = upload.getFile();

                    // This test and the one below are exact opposites, so a failed row gets
                    // exactly one of the two click listeners.
                    if (file != null && file.exists()) {
                        String errorText = activity.getString(R.string.upload_status_tap_to_retry);
                        int transferObserverId = upload.getJsonExtraObj().getTransferObserverId();
                        // A non-zero transfer observer id switches the prompt from retry to
                        // resume, and the same id is passed to UploadActionClickListener.
                        if (transferObserverId != 0)
                            errorText = activity.getString(R.string.upload_status_tap_to_resume);
                        actionText.setText(Html.fromHtml(String.format(Locale.getDefault(),
                            activity.getString(R.string.upload_failed_format), errorText)));
                        sharedItemViewHolder.cardLayout.setOnClickListener(
                            new UploadActionClickListener(this, upload, transferObserverId,
                                sharedItemViewHolder, 0));
                    }

                    if (file == null || !file.exists()) {
                        String notFoundText = activity.getString(R.string.upload_file_missing);
                        actionText.setText(Html.fromHtml(String.format(Locale.getDefault(),
                            activity.getString(R.string.upload_file_missing_format, notFoundText))));
                        sharedItemViewHolder.cardLayout.setOnClickListener(
                            new UploadItemClickListener(this, upload, sharedItemViewHolder, 3));
                    }
                }

                // Runs for every upload row, whatever its state.
                ViewStyler.applyPressedBackground(sharedItemViewHolder.cardLayout, -1842205, -723724);
            }
        } else {
            // Activity rows are indexed after the uploads: with 2 uploads, position 3 reads
            // activities.get(1).
            int activityPosition = position - uploads.size();
            MyActivity myActivity = (MyActivity) activities.get(activityPosition);
            // Views used only by upload rows are hidden first, so a reused holder shows none of
            // them.
            sharedItemViewHolder.congratulationsImage.setVisibility(View.GONE);

            SimpleDraweeView errorIcon = sharedItemViewHolder.accountErrorIcon;
            errorIcon.setVisibility(View.GONE);
            sharedItemViewHolder.imageView.setVisibility(View.GONE);

            TextView activityDateText = sharedItemViewHolder.accountErrorText;
            activityDateText.setVisibility(View.GONE);

            View cardLayout = sharedItemViewHolder.cardLayout;
            cardLayout.setBackgroundColor(-1);
            TextView textView = sharedItemViewHolder.congratulationsText;
            textView.setTextColor(-13156798);
            sharedItemViewHolder.statsLayout.setVisibility(View.GONE);

            // Viewed and unviewed activities get different background and pressed colors.
            if (myActivity.isViewed()) {
                cardLayout.setBackgroundColor(-2565928);
                ViewStyler.applyPressedBackground(cardLayout, -1250068, -2565928);
            } else {
                ViewStyler.applyPressedBackground(cardLayout, -1250068, -1);
            }

            String activityText = myActivity.getText();
            if (activityText != null) {
                // Text between double asterisks becomes bold, and the lazy match pairs them one by
                // one: "**a** and **b**" becomes "<b>a</b> and <b>b</b>". With null text the label
                // is left as the holder had it.
                activityText = activityText.replaceAll("\\*\\*(.*?)\\*\\*", "<b>$1</b>");
                textView.setText(Html.fromHtml(activityText));
            }

            // Without a timestamp the date view stays hidden; otherwise the timestamp is parsed
            // and then formatted the same way as upload dates.
            if (myActivity.getTimestamp() != null) {
                activityDateText.setVisibility(View.VISIBLE);
                Date date = AppHelper.parseDate(activity, myActivity.getTimestamp());
                String formattedDate = AppHelper.formatDateWithTime(activity, date, PrettyTimeDelim.SLASH);
                activityDateText.setText(formattedDate);
            }

            SimpleDraweeView logoImage;
            Uri imageUri;
            // getProfile() is used without a null check, so every activity must carry a profile;
            // the logo is set only when the profile has an image.
            if (myActivity.getProfile().getImage() != null) {
                imageUri = Uri.parse(myActivity.getProfile().getImage());
                logoImage = sharedItemViewHolder.platformLogo;
                logoImage.setImageURI(imageUri);
            }

            SimpleDraweeView congratulationsImage;
            // The overlay image was hidden above and is shown only when the profile has an
            // overlay.
            if (myActivity.getProfile().getOverlay() != null) {
                congratulationsImage = sharedItemViewHolder.congratulationsImage;
                congratulationsImage.setVisibility(View.VISIBLE);
                congratulationsImage.setImageURI(Uri.parse(myActivity.getProfile().getOverlay()));
            }

            // The activity thumbnail goes into the accountErrorIcon view, which is bound to the
            // layout's thumbnailView.
            if (myActivity.getThumbnail() != null) {
                errorIcon.setVisibility(View.VISIBLE);
                errorIcon.setImageURI(Uri.parse(myActivity.getThumbnail()));
            }

            // The click listener receives the adapter, the activity, the holder and an ActionPath
            // built from the activity's action.
            ActionPath actionPath = new ActionPath(myActivity.getAction());
            cardLayout.setOnClickListener(
                new ActionClickListener2(this, myActivity, sharedItemViewHolder, actionPath));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so uploads and activities share the item_upload_row layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upload_row, viewGroup, false);
        SharedItemViewHolder sharedItemViewHolder = new SharedItemViewHolder(v);
        sharedItemViewHolder.cardLayout = v.findViewById(R.id.cardLayout);
        sharedItemViewHolder.platformLogo = v.findViewById(R.id.platformLogo);
        sharedItemViewHolder.congratulationsImage = v.findViewById(R.id.congratulationsImage);
        sharedItemViewHolder.accountErrorText = v.findViewById(R.id.accountErrorText);
        // Holder field names differ from the layout ids: congratulationsText is textLabel,
        // accountErrorIcon is thumbnailView, imageView is shareImageView, progressBar is
        // progressCircle and updatedText is durationText.
        sharedItemViewHolder.congratulationsText = v.findViewById(R.id.textLabel);
        sharedItemViewHolder.accountErrorIcon = v.findViewById(R.id.thumbnailView);
        sharedItemViewHolder.imageView = v.findViewById(R.id.shareImageView);
        sharedItemViewHolder.progressBar = v.findViewById(R.id.progressCircle);
        sharedItemViewHolder.updatedText = v.findViewById(R.id.durationText);
        sharedItemViewHolder.statsLayout = v.findViewById(R.id.statsLayout);
        return sharedItemViewHolder;
    }
}
