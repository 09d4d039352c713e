package app.ui.handlers;

import com.lornera.greenfly.model.filters.FilterListener;
import com.lornera.greenfly.view.activity.GalleryBaseActivity;

/**
 * Callback to be invoked when value of filtered items is changed.
 */
public final class ActivityFilterListener implements FilterListener {
    /**
     * Holds the gallery activity but does nothing when the filter changes.
     */
    public final GalleryBaseActivity activity;

    public ActivityFilterListener(GalleryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void filterChanged() {}
}
