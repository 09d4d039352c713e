package app.ui.handlers;

import android.os.CountDownTimer;

import app.callback.ElementCallback;
import app.expert.GalleryMediaAdapter;
import core.common.tools.logging.Logger;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.enums.MediaStatus;
import com.lornera.greenfly.view.activity.GalleryActivity;

/**
 * Callback for a media status request.
 * Updates the gallery adapter once the media has finished processing,
 * and restarts the status timer while it is still processing.
 * 
 */
public final class MediaProcessingCallback extends ElementCallback {

    public final GalleryActivity activity;

    public MediaProcessingCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pass(ElementParserBean bean) {
        // The response is assumed to hold media. A null status means no action is taken.
        GalleryMedia galleryMedia = ((GalleryMediaResponse) bean).getData().getMedia();
        if (galleryMedia.getStatus() != null) {
            // While the media is still processing, any running timer is cancelled before a new one
            // is started. That keeps at most one status timer per activity.
            if (galleryMedia.getStatus() == MediaStatus.PROCESSING) {
                Logger.log(activity.TAG, "Still processing video " + galleryMedia.getId());
                String id = galleryMedia.getId();
                CountDownTimer timer = activity.pendingTimer;
                if (timer != null) {
                    timer.cancel();
                }
                (activity.pendingTimer = new DeadlineCountDownTimer(activity, id, 2)).start();
            } else {
                Logger.log(activity.TAG, "Completed processing video " + galleryMedia.getId());
                // Once processing is over, the matching item is replaced in the adapter, but only
                // if the list has an adapter.
                if (activity.binding.mediaRecycler.getAdapter() != null) {
                    GalleryMediaAdapter adapter = (GalleryMediaAdapter) activity.binding.mediaRecycler.getAdapter();
                    adapter.replaceMedia(galleryMedia);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
