/*
 * One page of participants for a conversation: items, Pagination and total, each set and read as
 * given.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class ConversationParticipantCollection implements Serializable {
    public static final int $stable = 8;
    private List<ConversationParticipant> items;
    private Pagination pagination;
    private int total;

    /**
     * Returns the list itself, so changes made through it change this collection.
     */
    public final List<ConversationParticipant> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    /**
     * total is independent of items; it stays 0 until setTotal runs, even after setItems fills the
     * list.
     */
    public final int getTotal() {
        return this.total;
    }

    public final void setItems(@Nullable List<ConversationParticipant> items) {
        this.items = items;
    }

    public final void setPagination(@Nullable Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
