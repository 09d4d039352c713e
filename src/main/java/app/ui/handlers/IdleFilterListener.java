/*
 * Filter listener whose filterChanged callback does nothing at all.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.filters.FilterListener;

public final class IdleFilterListener implements FilterListener {
    @Override
    public final void filterChanged() {}
}
