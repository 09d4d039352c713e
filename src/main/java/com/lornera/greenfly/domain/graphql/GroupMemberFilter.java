/*
 * Mutable, serializable set of criteria for group members. All fields are boxed or reference types
 * that start null, and setters assign values without checks. A filter left untouched therefore has
 * every criterion null, and the class itself never distinguishes an unset field from one that was
 * cleared by passing null.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;

public final class GroupMemberFilter implements Serializable {
    public static final int $stable = 8;
    private String companyId;
    private String companySearchField;
    private String groupId;
    /**
     * Boxed Boolean, so it has three states: null, true and false. Null is a different value from
     * false.
     */
    private Boolean likedFilter;
    private String nameFilter;
    /**
     * orderBy and statusFilter are free-form strings. This class does not restrict them to any set
     * of values.
     */
    private String orderBy;
    /**
     * page and pageSize are nullable and have no range check, so zero or negative numbers are
     * stored as given.
     */
    private Integer page;
    private Integer pageSize;
    private String statusFilter;

    public final String getCompanyId() {
        return this.companyId;
    }

    public final String getCompanySearchField() {
        return this.companySearchField;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final Boolean getLikedFilter() {
        return this.likedFilter;
    }

    public final String getNameFilter() {
        return this.nameFilter;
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

    public final String getStatusFilter() {
        return this.statusFilter;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setCompanySearchField(String companySearchField) {
        this.companySearchField = companySearchField;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setLikedFilter(Boolean likedFilter) {
        this.likedFilter = likedFilter;
    }

    public final void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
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

    public final void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }
}
