/*
 * Holds a list of User items with Pagination data and a total count.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class UserCollection implements Serializable {
    public static final int $stable = 8;
    private List<User> items;
    private Pagination pagination;
    /**
     * Stored apart from items and not taken from items.size(), so it can exceed the number of
     * users held; when unset it reads 0.
     */
    private int total;

    public final List<User> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<User> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
