/*
 * Holds the given MyActivityFragment and implements FilterListener with an empty filterChanged, so
 * filter changes have no effect here.
 */
package app.inbox;

import com.lornera.greenfly.model.filters.FilterListener;

public final class FragmentFilterListener implements FilterListener {

    public final MyActivityFragment fragment;

    public FragmentFilterListener(MyActivityFragment myactivityfragment) {
        fragment = myactivityfragment;
    }

    @Override
    public final void filterChanged() {}
}
