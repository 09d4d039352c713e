/*
 * Builds a request that can carry three filter variables, galleryFilter, mediaFilter and
 * myUploadsFilter. Each is added through its own setter on a base request created from a context
 * and an endpoint.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class AllAssetsWithGalleriesRequest extends GqlRequest {
    public AllAssetsWithGalleriesRequest(Context context, ApiEndpoint query) {
        super(context, query);
    }

    public void setGalleryFilter(GalleryFilter filter) {
        addVariable("galleryFilter", filter);
    }

    public void setMediaFilter(MediaFilter filter) {
        addVariable("mediaFilter", filter);
    }

    public void setMyUploadsFilter(MediaFilter filter) {
        addVariable("myUploadsFilter", filter);
    }
}
