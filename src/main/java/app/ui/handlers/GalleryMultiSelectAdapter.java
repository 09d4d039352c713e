/*
 * Sets up GalleryMediaAdapter for multi-select in GalleryMediaSelectActivity, reaching the
 * activity through the owning GalleryMediaCollectionCallback. Its selection hooks keep the
 * activity's selectedCount and title in step and turn off pull-to-refresh. showEmptyState picks
 * one of three empty messages.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.enums.DateSortType;
import com.lornera.greenfly.view.activity.GalleryBaseActivity;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import java.util.List;

import analytics.AppController;
import app.expert.GalleryMediaAdapter;

public final class GalleryMultiSelectAdapter extends GalleryMediaAdapter {
    public final GalleryMediaCollectionCallback owner;

    public GalleryMultiSelectAdapter(GalleryMediaCollectionCallback callback, Context context,
                                     List<GalleryMedia> items, DateSortType sortType, int maxSelection) {
        super(context, items, true, sortType, maxSelection);
        this.owner = callback;
    }

    @Override
    public int getSpanCount() {
        // The span count is read from the activity's selectedCount.
        return this.owner.activity.selectedCount;
    }

    @Override
    public boolean isSelecting() {
        return false;
    }

    @Override
    public void onItemClick(GalleryMedia media) {
    }

    /**
     * Pull-to-refresh is disabled and its spinner stopped first. selectedCount is then reset to 0
     * and the list refreshed, and onSelectionModeChanged(true) follows, so the count ends at 1 and
     * the title is updated once.
     */
    @Override
    public void onSelectionChanged() {
        GalleryMediaCollectionCallback callback = this.owner;
        GalleryMediaSelectActivity activity = callback.activity;
        activity.binding.mediaRefresh.setEnabled(false);
        activity.binding.mediaRefresh.setRefreshing(false);
        activity.selectedCount = 0;
        if (activity.binding.recyclerView.getAdapter() != null) {
            activity.binding.recyclerView.getAdapter().notifyDataSetChanged();
        }

        AppController.getInstance().trackEvent("Expert: Gallery - Select Multiple");
        this.onSelectionModeChanged(true);
    }

    /**
     * Adds one for true and subtracts one for false, then refreshes the activity title from the
     * new count.
     */
    @Override
    public void onSelectionModeChanged(boolean selected) {
        GalleryMediaSelectActivity activity = this.owner.activity;
        if (selected) {
            activity.selectedCount = activity.selectedCount + 1;
        } else {
            activity.selectedCount = activity.selectedCount - 1;
        }

        activity.updateTitle();
    }

    @Override
    public void showEmptyState() {
        GalleryBaseActivity activity = this.owner.activity;
        if (activity.searchTerm != null) {
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.VISIBLE);
            activity.binding.emptySearchAction.setVisibility(View.VISIBLE);
            activity.binding.emptyMessage.setText(R.string.gallery_empty_search_results);
        } else if (activity.filterDialogManager != null && activity.filterDialogManager.hasActiveFilters(false)) {
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.VISIBLE);
            activity.binding.emptySearchAction.setVisibility(View.GONE);
            activity.binding.emptyMessage.setText(R.string.gallery_empty_filtered);
        } else {
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.VISIBLE);
            activity.binding.emptySearchAction.setVisibility(View.GONE);
            activity.binding.emptyMessage.setText(R.string.gallery_empty);
        }

    }
}
