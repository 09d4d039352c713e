package com.lornera.greenfly.control.adapter;

import app.expert.LoadMoreAdapter;

/**
 * Base of the paged selector lists: while the next page loads, a footer row (a null item) shows
 * the loading indicator at the end of the list.
 */
public abstract class AbstractRecyclerViewFooterAdapter<T> extends LoadMoreAdapter {

    public boolean isLoading() {
        return getItems() != null && getItems().contains(null);
    }

    /**
     * Redraws the list after rows were added in front of the footer.
     */
    public void refreshFooter() {
        notifyDataSetChanged();
    }
}
