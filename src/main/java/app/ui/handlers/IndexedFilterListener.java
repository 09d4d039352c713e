/*
 * Filter listener that keeps an index and a payload from its constructor; its filterChanged body
 * is empty, so changes are ignored.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.filters.FilterListener;

public final class IndexedFilterListener implements FilterListener {
    public final int index;
    public final Object payload;

    public IndexedFilterListener(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }

    private final void prepareFilter() {}

    private final void resetFilter() {}

    @Override
    public final void filterChanged() {}
}
