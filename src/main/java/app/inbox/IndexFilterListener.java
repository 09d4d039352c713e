/*
 * Stores an index and implements FilterListener with an empty filterChanged; both private methods
 * are empty and are never called here.
 */
package app.inbox;

import com.lornera.greenfly.model.filters.FilterListener;

public final class IndexFilterListener implements FilterListener {

    public final int index;

    public IndexFilterListener(int i) {
        index = i;
    }

    private final void release() {}

    private final void reset() {}

    @Override
    public final void filterChanged() {
    }
}
