/*
 * Holds organization search criteria as a mutable, serializable bean: a list of features, a list
 * of ids, a name, a sort key, and a page with its page size. Every field starts null and each
 * getter returns exactly what its setter last stored, so a caller sets only the criteria it wants.
 * Lists are kept by reference, so changing a list after passing it in also changes what the filter
 * holds.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;
import java.util.List;

public final class OrganizationFilter implements Serializable {
    public final static int $stable = 8;
    private List<String> features;
    private List<String> ids;
    private String name;
    private String orderBy;
    /**
     * page and pageSize are boxed Integer, so either can stay null instead of defaulting to 0 the
     * way an int would.
     */
    private Integer page;
    private Integer pageSize;
    public final List<String> getFeatures() {
        return this.features;
    }
    public final List<String> getIds() {
        return this.ids;
    }
    public final String getName() {
        return this.name;
    }
    public final String getOrderBy() {
        return this.orderBy;
    }
    public final Integer getPage() {
        return this.page;
    }
    public final Integer getPageSize() {
        return this.pageSize;
    }
    public final void setFeatures(List<String> features) {
        this.features = features;
    }
    public final void setIds(List<String> ids) {
        this.ids = ids;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
    public final void setPage(Integer page) {
        this.page = page;
    }
    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
