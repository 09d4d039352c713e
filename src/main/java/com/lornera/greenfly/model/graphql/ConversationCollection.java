/*
 * One page of conversations: items, Pagination and total, set and read as given.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class ConversationCollection implements Serializable {
    public static final int $stable = 8;
    private List<Conversation> items;
    private Pagination pagination;
    private int total;

    public final List<Conversation> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    /**
     * total comes in separately from items. For example, with two items on a page and total 25,
     * getTotal returns 25 while getItems().size() is 2.
     */
    public final int getTotal() {
        return this.total;
    }

    public final void setItems(@Nullable List<Conversation> items) {
        this.items = items;
    }

    public final void setPagination(@Nullable Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
