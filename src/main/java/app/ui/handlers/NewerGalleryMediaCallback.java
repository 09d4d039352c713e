/*
 * Handles a newer-media response for GalleryActivity by prepending its media collection; on finish
 * it stops the media refresh spinner and updates the loading state.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.model.graphql.GalleryMediaCollection;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.callback.ElementCallback;

public final class NewerGalleryMediaCallback extends ElementCallback {
    public final GalleryActivity activity;

    public NewerGalleryMediaCallback(GalleryActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void finished() {
        super.finished();

        activity.binding.mediaRefresh.setRefreshing(false);
        activity.updateLoadingState(true);
    }

    @Override
    public void pass(ElementParserBean bean) {
        GalleryMediaCollectionResponse response = (GalleryMediaCollectionResponse) bean;

        GalleryMediaCollection galleryMediaCollection = response.getData().getMediaCollection();
        // Unlike GalleryCallback, no null check is made here, so a null collection is passed to
        // prependNewerMedia as it is.
        GalleryActivity.prependNewerMedia(activity, galleryMediaCollection);
    }
}
