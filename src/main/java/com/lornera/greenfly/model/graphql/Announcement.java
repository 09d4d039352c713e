/*
 * Serializable holder for one announcement: its id, message text, send time and owning Company,
 * each set and read through plain accessors with no checks.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.Date;

public final class Announcement implements Serializable {
    public static final int $stable = 8;
    private Company company;
    private String id;
    private String message;
    private Date sent;

    public final Company getCompany() {
        return this.company;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * announcement's sent time too.
     */
    public final Date getSent() {
        return this.sent;
    }

    public final void setCompany(Company company) {
        this.company = company;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSent(Date sent) {
        this.sent = sent;
    }
}
