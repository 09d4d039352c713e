package app.dialogs;

import com.lornera.greenfly.model.filters.FilterListener;

import app.inbox.ContextBasedView;
import selector.AssetViewerFooterBinding;

/**
 * Updates the filtered flag whenever the filters change.
 */
public final class FilterChangeListener implements FilterListener {
    public final AssetViewerFooterBinding filterable;

    public FilterChangeListener(AssetViewerFooterBinding filterable) {
        this.filterable = filterable;
    }

    @Override
    public final void filterChanged() {
        AssetViewerFooterBinding filterable = this.filterable;
        // A ContextBasedView is never marked filtered, even when it has active filters.
        filterable.setFiltered(filterable.hasActiveFilters(true) && !(filterable instanceof ContextBasedView));
    }
}
