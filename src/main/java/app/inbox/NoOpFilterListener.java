/*
 * Implements FilterListener with an empty filterChanged and holds no state.
 */
package app.inbox;

import com.lornera.greenfly.model.filters.FilterListener;

public final class NoOpFilterListener implements FilterListener {

    @Override
    public final void filterChanged() {}
}
