/*
 * Holds a list of pending requests, whose elements may be any Request subtype such as
 * ShareRequest, together with a separate total count.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class PendingRequestsCollection implements Serializable {
    public static final int $stable = 8;
    private List<? extends Request> items;
    /**
     * total is kept apart from items and never computed from its size; when it is not set it reads
     * 0.
     */
    private int total;

    /**
     * Returns the stored list itself, not a copy; the unchecked cast only widens the element type
     * and checks nothing.
     */
    public final List<Request> getItems() {
        return (List<Request>) this.items;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setItems(List<? extends Request> items) {
        this.items = items;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
