/*
 * Describes one terms-of-service document: its id, publish date, a URL to view it, and whether it
 * has been accepted.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.Date;

public final class TermsOfService implements Serializable {
    public static final int $stable = 8;
    /**
     * Primitive boolean, so a value that was never set reads false and cannot be told apart from
     * an explicit false.
     */
    private boolean accepted;
    private String id;
    private Date published;
    private String viewUrl;

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final String getId() {
        return this.id;
    }

    public final Date getPublished() {
        return this.published;
    }

    public final String getViewUrl() {
        return this.viewUrl;
    }

    public final void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPublished(Date date) {
        this.published = date;
    }

    public final void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
