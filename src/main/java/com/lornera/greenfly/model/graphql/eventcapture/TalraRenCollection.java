/*
 * Wraps a list of TalraRen items together with a Pagination object and an integer total, as a
 * mutable serializable holder.
 */
package com.lornera.greenfly.model.graphql.eventcapture;

import com.lornera.greenfly.model.graphql.Pagination;

import java.io.Serializable;
import java.util.List;

public final class TalraRenCollection implements Serializable {
    public static final int $stable = 8;
    private List<TalraRen> items;
    private Pagination pagination;
    /**
     * Plain int, so it is 0 until set; it is stored on its own and not checked against the size of
     * items.
     */
    private int total;
    public final List<TalraRen> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<TalraRen> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
