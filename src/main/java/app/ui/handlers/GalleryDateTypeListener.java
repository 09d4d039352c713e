/*
 * Switches GalleryActivity's date grouping when a filter item is selected, mapping the item's
 * position to a GalleryDateType. A deselection, or a selection equal to the current type, changes
 * nothing.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.enums.GalleryDateType;
import com.lornera.greenfly.view.activity.GalleryActivity;

import analytics.AppController;
import app.filters.FilterItem;
import app.listeners.GalleryDateTypeSelectionListener;

public final class GalleryDateTypeListener implements GalleryDateTypeSelectionListener {
    public final GalleryActivity activity;

    public GalleryDateTypeListener(GalleryActivity _galleryActivity) {
        this.activity = _galleryActivity;
    }

    @Override
    public void onSelected(FilterItem filterItem, boolean selected, boolean reselected) {
        GalleryActivity galleryActivity = this.activity;
        if (selected) {
            GalleryDateType item = GalleryDateType.Companion.fromPosition(filterItem.data.position);
            // Analytics fires only on a real change, with one event per type; any other type is
            // applied without an event.
            if (galleryActivity.dateType != item) {
                switch (item) {
                    case MONTHS:
                        AppController.getInstance().trackEvent("Expert: Gallery - Months");
                        break;
                    case DAYS:
                        AppController.getInstance().trackEvent("Expert: Gallery - Days");
                        break;
                    case ALL_ASSETS:
                        AppController.getInstance().trackEvent("Expert: Gallery - All Photos");
                        break;
                    default:
                        break;
                }
                galleryActivity.setDateType(item);
            }
        }
    }
}
