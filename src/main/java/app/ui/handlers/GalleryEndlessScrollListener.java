/*
 * Loads each further gallery page as the grid scrolls. It marks the adapter as loading and posts
 * MessageRunnable kind 29 to the recycler view. It then builds a MediaFilter from the activity's
 * current selections, serializes the request with Gson, and calls the media collection endpoint. A
 * GalleryCollectionCallback holding this listener and the adapter receives the result. The request
 * is sent even when the recycler view has no adapter, in which case the callback gets null.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lornera.greenfly.domain.graphql.MediaCollectionRequest;
import com.lornera.greenfly.domain.graphql.MediaFilter;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import app.expert.GalleryMediaAdapter;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.ui.listeners.EndlessScrollListener;
import app.core.MessageRunnable;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;

public final class GalleryEndlessScrollListener extends EndlessScrollListener {
    public final GalleryMediaSelectActivity activity;

    public GalleryEndlessScrollListener(GalleryMediaSelectActivity activity, GridLayoutManager layoutManager) {
        super(layoutManager, 0);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        GalleryMediaSelectActivity activity = this.activity;
        Logger.debug(activity.logTag, "Getting gallery page " + page);
        GalleryMediaAdapter adapter = (GalleryMediaAdapter) activity.binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setLoading(true);
            activity.binding.recyclerView.post(new MessageRunnable(29, adapter));
        }
        ApiEndpoint endpoint = ApiEndpoint.GALLERY_MEDIA_COLLECTION;
        MediaCollectionRequest request = new MediaCollectionRequest(activity, endpoint);
        MediaFilter filter = new MediaFilter();
        // The filter's company id comes from selectedTagId. The gallery id is cleared first, so
        // only the last branch below can set it.
        filter.setCompanyId(activity.selectedTagId);
        filter.setGalleryId(null);
        Gallery.Type type = activity.galleryType;
        // ALL_ASSETS adds no owner constraint, MY_UPLOADS sets createdByCurrentUser to true, and
        // every other type sets the gallery id from selectedUserId.
        if (type != Gallery.Type.ALL_ASSETS) {
            if (type == Gallery.Type.MY_UPLOADS) {
                filter.setCreatedByCurrentUser(Boolean.TRUE);
            } else {
                filter.setGalleryId(activity.selectedUserId);
            }
        }
        // The Pinned flag is passed as true or null, never false, so when it is off the field is
        // left out.
        Boolean bool = activity.favoritesOnly ? Boolean.TRUE : null;
        if (activity.dateRange != null) {
            // The activity writes the date constraint into the filter, and only when a date range
            // has been chosen.
            activity.applyAfterDateFilter(filter);
        }
        filter.setExcludeUnfavorited(bool);
        filter.setUserIds(activity.selectedItems);
        MediaType mediaType = activity.mediaType;
        // Gson leaves null fields out of its JSON by default, so mapping ANY to null leaves the
        // type field out of the request.
        if (mediaType == MediaType.ANY) {
            mediaType = null;
        }
        filter.setType(mediaType);
        filter.setPage(page);
        // Page size is fixed at 75 and the page number comes from the scroll listener; for
        // example, page 3 sends page=3 and pageSize=75.
        filter.setPageSize(75);
        filter.setOrderBy(activity.getOrderBy());
        request.setFilter(filter);
        request.setIncludeMediaPlatformSupport(true);
        ApiRequest apiRequest = new ApiRequest(activity);
        apiRequest.setRequestJson2(new Gson().toJson(request));
        // No progress view is passed for paged loads.
        apiRequest.callEndpoint(endpoint, null, new GalleryCollectionCallback(this, adapter));
    }
}
