/*
 * Keeps page and page size as Integer rather than int, so either can be left unset as null instead
 * of defaulting to zero.
 */
package com.lornera.greenfly.domain;

import java.io.Serializable;

/**
 * Pagination filter for conversation participants.
 */
public final class ConversationParticipantFilter implements Serializable {

    private Integer page;
    private Integer pageSize;

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
