/*
 * Holds a list of SocialProfile items with Pagination data and a total count.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class SocialProfileCollection implements Serializable {
    public static final int $stable = 8;
    private List<SocialProfile> items;
    private Pagination pagination;
    /**
     * Stored apart from items and not taken from items.size(), so it can exceed the number of
     * items held; when unset it reads 0.
     */
    private int total;

    public final List<SocialProfile> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<SocialProfile> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
