/*
 * Records one share of content on a social platform: its id, link, message, platform, status, and
 * two timestamps, initiated and shared. ShareRequest holds a list of these.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.PlatformHolder;
import com.lornera.greenfly.model.graphql.enums.ShareStatus;

import java.io.Serializable;
import java.util.Date;

public final class Share implements Serializable {
    public static final int $stable = 8;
    private String id;
    /**
     * initiated and shared are independent Date fields; nothing here orders them or requires
     * either one to be set.
     */
    private Date initiated;
    private String link;
    private String message;
    private PlatformHolder platform;
    private Date shared;
    /**
     * Uses the ShareStatus enum, whereas ShareRequest keeps its own status as a free string.
     */
    private ShareStatus status;

    public final String getId() {
        return this.id;
    }

    /**
     * Getters return the stored Date objects themselves, so changing a returned Date also changes
     * this Share.
     */
    public final Date getInitiated() {
        return this.initiated;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getMessage() {
        return this.message;
    }

    public final PlatformHolder getPlatform() {
        return this.platform;
    }

    public final Date getShared() {
        return this.shared;
    }

    public final ShareStatus getStatus() {
        return this.status;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInitiated(Date date) {
        this.initiated = date;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPlatform(PlatformHolder platformHolder) {
        this.platform = platformHolder;
    }

    public final void setShared(Date date) {
        this.shared = date;
    }

    public final void setStatus(ShareStatus status) {
        this.status = status;
    }
}
