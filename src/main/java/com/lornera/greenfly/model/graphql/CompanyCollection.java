/*
 * One page of Company results: items, Pagination and total, all set and read directly. Unlike the
 * other collections, its setters carry no @Nullable marks, though none of them checks for null
 * either.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class CompanyCollection implements Serializable {
    public static final int $stable = 8;
    private List<Company> items;
    private Pagination pagination;
    private int total;

    public final List<Company> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    /**
     * total is stored apart from items, so it may differ from the list's size; it reads 0 until
     * set.
     */
    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<Company> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
