/*
 * One page of search results: items, Pagination and total, stored and returned as given, with no
 * null marks on the setters.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class ConversationSearchResultCollection implements Serializable {
    public static final int $stable = 8;
    private List<ConversationSearchResult> items;
    private Pagination pagination;
    private int total;

    public final List<ConversationSearchResult> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    /**
     * total is not computed from items. For example, with a page of three results and total 40,
     * getItems().size() gives 3 and getTotal gives 40.
     */
    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<ConversationSearchResult> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
