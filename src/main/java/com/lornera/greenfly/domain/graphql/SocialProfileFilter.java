/*
 * Carries criteria for the filter variable that SocialProfileCollectionRequest takes: page, page
 * size, platform and user id. All four fields start null and each setter just stores its value, so
 * any criterion left unset stays null.
 */
package com.lornera.greenfly.domain.graphql;

import com.lornera.greenfly.model.graphql.enums.Platform;

import java.io.Serializable;

public final class SocialProfileFilter implements Serializable {
    public final static int $stable = 8;
    private Integer page;
    private Integer pageSize;
    /**
     * Typed as the Platform enum, unlike the plain String platformKey in SocialProfileInput.
     */
    private Platform platformKey;
    private String userId;

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final Platform getPlatformKey() {
        return this.platformKey;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setPage(Integer v) {
        this.page = v;
    }

    public final void setPageSize(Integer v) {
        this.pageSize = v;
    }

    public final void setPlatformKey(Platform v) {
        this.platformKey = v;
    }

    public final void setUserId(String v) {
        this.userId = v;
    }

}
