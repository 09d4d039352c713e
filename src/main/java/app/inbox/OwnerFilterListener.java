/*
 * Keeps a LibraryFragment reference and implements FilterListener with an empty filterChanged, so
 * filter changes have no effect.
 */
package app.inbox;

import com.lornera.greenfly.model.filters.FilterListener;

public final class OwnerFilterListener implements FilterListener {

    public final LibraryFragment owner;

    public OwnerFilterListener(LibraryFragment capturefeedfragment) {
        owner = capturefeedfragment;
    }

    @Override
    public final void filterChanged() {}
}
