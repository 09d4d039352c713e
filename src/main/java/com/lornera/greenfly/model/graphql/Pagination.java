package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

/**
 * Paging details of one page of a collection.
 */
public final class Pagination implements Serializable {
    private int page;
    private int pageSize;
    private int totalPages;
    private int totalResults;

    public final int getPage() {
        return this.page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public final int getTotalResults() {
        return this.totalResults;
    }
}
