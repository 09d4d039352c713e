/*
 * Holds a list of Tag items with Pagination data and a total count.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class TagCollection implements Serializable {
    public static final int $stable = 8;
    private List<Tag> items;
    private Pagination pagination;
    /**
     * Kept apart from items and never computed from them; when unset it reads 0.
     */
    private int total;

    public final List<Tag> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<Tag> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
