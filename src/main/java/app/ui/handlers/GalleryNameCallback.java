/*
 * Stores the gallery name from a gallery response on GalleryMediaSelectActivity, where
 * GalleryMediaCollectionCallback reads it as the galleryName analytics property. A response
 * without a gallery leaves any earlier name in place.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryResponse;
import com.lornera.greenfly.model.graphql.BaseGallery;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import app.callback.ElementCallback;

public final class GalleryNameCallback extends ElementCallback {
    public final GalleryMediaSelectActivity activity;
    public GalleryNameCallback(GalleryMediaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pass(ElementParserBean response) {
        GalleryResponse myGalleryResponse = (GalleryResponse) response;
        GalleryMediaSelectActivity galleryMediaSelectActivity = this.activity;
        BaseGallery gallery = myGalleryResponse.getData().getGallery();
        if (gallery != null) {
            galleryMediaSelectActivity.galleryName = gallery.getName();
        }
    }
}
