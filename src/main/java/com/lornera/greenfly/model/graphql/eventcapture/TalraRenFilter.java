/*
 * Carries an organization id and an optional page and page size as mutable serializable fields.
 */
package com.lornera.greenfly.model.graphql.eventcapture;

import java.io.Serializable;

public final class TalraRenFilter implements Serializable {
    public static final int $stable = 8;
    private String organizationId;
    /**
     * Boxed Integer, so null can mean unset, which a plain int could not tell apart from 0; the
     * same holds for pageSize.
     */
    private Integer page;
    private Integer pageSize;


    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
