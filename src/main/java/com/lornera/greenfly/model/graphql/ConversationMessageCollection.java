/*
 * Holds only a total message count, starting at 0. Unlike the other collections, it has no items
 * or Pagination.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class ConversationMessageCollection implements Serializable {
    public static final int $stable = 8;
    private int total;

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
