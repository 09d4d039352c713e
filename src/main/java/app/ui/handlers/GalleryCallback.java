/*
 * Handles a gallery query response for GalleryActivity. pass() prepends the returned media
 * collection when a gallery is present, and finished() stops the media pull-to-refresh spinner and
 * updates the loading state.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryResponse;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.callback.ElementCallback;

public final class GalleryCallback extends ElementCallback {
    public final GalleryActivity activity;

    public GalleryCallback(GalleryActivity pActivity) {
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
        GalleryResponse response = (GalleryResponse) bean;

        Gallery gallery = response.getData().getGallery();
        // A null gallery leaves the list unchanged, while finished() still ends the refresh.
        if (gallery != null) {
            GalleryActivity.prependNewerMedia(activity, gallery.getMediaCollection());
        }
    }
}
