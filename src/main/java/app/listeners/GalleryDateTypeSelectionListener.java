package app.listeners;

import app.filters.FilterItem;

/**
 * Told when a segment of the gallery's date-type control is selected, deselected or selected
 * again.
 */
public interface GalleryDateTypeSelectionListener {
    void onSelected(FilterItem filterItem, boolean selected, boolean reselected);
}
