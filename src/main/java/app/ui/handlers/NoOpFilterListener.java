package app.ui.handlers;

import com.lornera.greenfly.model.filters.FilterListener;

/**
 * Callback to be invoked when value of filtered items is changed.
 */
public final class NoOpFilterListener implements FilterListener {
    /**
     * Does nothing when the filter changes.
     */
    @Override
    public final void filterChanged() {}
}
