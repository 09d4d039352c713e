/*
 * Holds a thumbnail's id and image URL together with the company it belongs to.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class Thumbnail implements Serializable {
    public static final int $stable = 8;
    /**
     * Uses the fully qualified com.lornera.greenfly.model.Company, not the Company in this graphql
     * package that ShareRequest and Tag use, so the two types are not interchangeable here.
     */
    private com.lornera.greenfly.model.Company company;
    private String id;
    private String url;

    public final com.lornera.greenfly.model.Company getCompany() {
        return this.company;
    }

    public final String getId() {
        return this.id;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCompany(com.lornera.greenfly.model.Company company) {
        this.company = company;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
