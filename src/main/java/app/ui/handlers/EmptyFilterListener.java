/*
 * Filter listener that ignores filter changes; filterChanged has an empty body.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.filters.FilterListener;

public final class EmptyFilterListener implements FilterListener {
    @Override
    public final void filterChanged() {}
}
