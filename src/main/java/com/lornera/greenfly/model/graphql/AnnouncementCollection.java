/*
 * One page of announcements: the items list, its Pagination and a total count, all stored and
 * returned as given.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class AnnouncementCollection implements Serializable {
    public static final int $stable = 8;
    private List<Announcement> items;
    private Pagination pagination;
    private int total;

    /**
     * Returns the stored list itself; it stays null until setItems is called with a list.
     */
    public final List<Announcement> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    /**
     * total is set apart from items and nothing ties the two together, so it need not equal
     * items.size(); it reads 0 until set.
     */
    public final int getTotal() {
        return this.total;
    }

    public final void setItems(@Nullable List<Announcement> items) {
        this.items = items;
    }

    public final void setPagination(@Nullable Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
