/*
 * Keeps a FilterSheet's filtered flag in step with its filters each time the filter listener
 * fires.
 */
package app.dialogs;

import com.lornera.greenfly.model.filters.FilterListener;

import app.inbox.ContextBasedView;
import sheet.FilterSheet;

public final class FilterChangeListener implements FilterListener {
    public final FilterSheet filterable;

    public FilterChangeListener(FilterSheet filterable) {
        this.filterable = filterable;
    }

    @Override
    public final void filterChanged() {
        FilterSheet filterable = this.filterable;
        // The flag is true only when hasActiveFilters(true) reports active filters and the sheet
        // is not a ContextBasedView; a ContextBasedView sheet is always set unfiltered.
        filterable.setFiltered(filterable.hasActiveFilters(true) && !(filterable instanceof ContextBasedView));
    }
}
