/*
 * Carries a public gallery's address and its view count as a plain serializable value, with no
 * logic of its own.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class PublicGallerySettings implements Serializable {
    public static final int $stable = 8;
    /**
     * Primitive int, so a count that was never set reads 0 rather than null.
     */
    private int totalViews;
    private String url;

    public final int getTotalViews() {
        return this.totalViews;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
