/*
 * Mutable, serializable holder for group query criteria. Every field starts null, and the class
 * applies no defaults or validation. No serialVersionUID is declared, so Java derives one from the
 * class shape, and adding or renaming fields changes it.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;
import java.util.List;

public final class GroupFilter implements Serializable {
    public static final int $stable = 8;
    private String companyId;
    /**
     * The setter stores the caller's list reference as is. Later changes the caller makes to that
     * list are visible through getGroupIds.
     */
    private List<String> groupIds;
    private Integer page;
    private Integer pageSize;
    private String title;

    public final String getCompanyId() {
        return this.companyId;
    }

    public final List<String> getGroupIds() {
        return this.groupIds;
    }

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
