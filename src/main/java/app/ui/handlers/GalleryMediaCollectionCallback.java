/*
 * Fills GalleryMediaSelectActivity from a media collection response. It refreshes pendingItems
 * from the first item's company permissions, sends a gallery analytics event, and hides the
 * loading and empty views. It then installs a GalleryMultiSelectAdapter that keeps this callback
 * as its owner so it can reach the activity. When the collection or its item list is null, the
 * only change is that finished stops the refresh spinner.
 */
package app.ui.handlers;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.GalleryMediaCollection;
import com.lornera.greenfly.model.graphql.enums.DateSortType;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AppController;
import app.callback.ElementCallback;

public final class GalleryMediaCollectionCallback extends ElementCallback {
    public final GalleryMediaSelectActivity activity;

    public GalleryMediaCollectionCallback(GalleryMediaSelectActivity galleryMediaSelectActivity) {
        this.activity = galleryMediaSelectActivity;
    }

    @Override
    public void finished() {
        // Stops the pull-to-refresh spinner after the base class has done its own finish step.
        super.finished();
        this.activity.binding.mediaRefresh.setRefreshing(false);
    }

    @Override
    public void pass(ElementParserBean response) {
        GalleryMediaCollectionResponse galleryMediaCollectionResponse = (GalleryMediaCollectionResponse) response;
        GalleryMediaCollectionCallback galleryMediaCollectionHandler = this;
        GalleryMediaCollection mediaCollection = galleryMediaCollectionResponse.getData().getMediaCollection();
        if (mediaCollection != null && mediaCollection.getItems() != null) {
            GalleryMediaSelectActivity activity = galleryMediaCollectionHandler.activity;
            // pendingItems is replaced only for a non-empty list; it is cleared even when the
            // first item has no company or permissions, and an empty list leaves it as it was.
            if (mediaCollection.getItems().size() > 0) {
                activity.pendingItems.clear();
                Company mediaCompany = mediaCollection.getItems().get(0).getCompany();
                if (mediaCompany != null && mediaCompany.getPermissions() != null) {
                    activity.pendingItems.addAll(mediaCompany.getPermissions());
                }
            }
            Map<String, String> properties = new HashMap<>();
            properties.put("galleryName", activity.galleryName);
            properties.put("galleryId", activity.selectedUserId);
            properties.put("count", "" + mediaCollection.getItems().size());
            // A null selectedTagId reports myFilter, and any tag id reports channel.
            properties.put("location", activity.selectedTagId == null ? "myFilter" : "channel");
            AppController.getInstance().trackEvent("Expert: Gallery", properties);
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.GONE);
            RecyclerView recyclerView = activity.binding.recyclerView;
            List<GalleryMedia> items = mediaCollection.getItems();
            DateSortType dateSortType = activity.dateSortType;
            int maxSelection = activity.maxSelection;
            // A new adapter is built on each response, replacing whatever adapter the list had.
            recyclerView.setAdapter(new GalleryMultiSelectAdapter(galleryMediaCollectionHandler, galleryMediaCollectionHandler.activity, items, dateSortType, maxSelection));
            activity.binding.mediaContainer.setVisibility(View.VISIBLE);
            activity.invalidateOptionsMenu();
        }
    }
}
