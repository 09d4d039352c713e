/*
 * Holds user search criteria as a mutable, serializable bean, which the request classes here take
 * as their filter, userFilter or userIdsFilter variable. Besides company, contributor manager,
 * group ids, name, status, sort key and paging, it has a single role, a roles list and an anyRole
 * list, plus inclusions and exclusions lists. All thirteen fields start null and each setter
 * stores its argument as given, with lists kept by reference, so a caller fills in only the
 * criteria it needs.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;
import java.util.List;

public final class UserFilter implements Serializable {
    public final static int $stable = 8;
    /**
     * anyRole, role and roles are three separate fields; setting one neither clears nor fills the
     * others.
     */
    private List<String> anyRole;
    private String companyId;
    private String contributorManagerId;
    /**
     * exclusions and inclusions are plain string lists, and nothing here checks one against the
     * other, so the same value can appear in both.
     */
    private List<String> exclusions;
    private List<String> groupIds;
    private List<String> inclusions;
    private String name;
    private String orderBy;
    /**
     * page and pageSize are boxed, so either can be null instead of 0.
     */
    private Integer page;
    private Integer pageSize;
    private String role;
    private List<String> roles;
    /**
     * status is free text rather than an enum, so any string is kept as it is.
     */
    private String status;

    public final List<String> getAnyRole() {
        return this.anyRole;
    }

    public final String getCompanyId() {
        return this.companyId;
    }

    public final String getContributorManagerId() {
        return this.contributorManagerId;
    }

    public final List<String> getExclusions() {
        return this.exclusions;
    }

    public final List<String> getGroupIds() {
        return this.groupIds;
    }

    public final List<String> getInclusions() {
        return this.inclusions;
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

    public final String getRole() {
        return this.role;
    }

    public final List<String> getRoles() {
        return this.roles;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setAnyRole(List<String> v) {
        this.anyRole = v;
    }

    public final void setCompanyId(String v) {
        this.companyId = v;
    }

    public final void setContributorManagerId(String v) {
        this.contributorManagerId = v;
    }

    public final void setExclusions(List<String> v) {
        this.exclusions = v;
    }

    public final void setGroupIds(List<String> v) {
        this.groupIds = v;
    }

    public final void setInclusions(List<String> v) {
        this.inclusions = v;
    }

    public final void setName(String v) {
        this.name = v;
    }

    public final void setOrderBy(String v) {
        this.orderBy = v;
    }

    public final void setPage(Integer v) {
        this.page = v;
    }

    public final void setPageSize(Integer v) {
        this.pageSize = v;
    }

    public final void setRole(String v) {
        this.role = v;
    }

    public final void setRoles(List<String> v) {
        this.roles = v;
    }

    public final void setStatus(String v) {
        this.status = v;
    }

}
