/*
 * Holds seven integer activity counters, each with a plain getter and setter. Two sums, getInbox
 * and getPendingRequests, are computed from them on every read. Nothing is cached, so a setter
 * call shows up in both sums at once.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

/**
 * Class containing counts of various activity in the current app context
 *
 */

public final class ActivityCount implements Serializable {
    public static final int $stable = 8;
    /**
     * Every counter starts at 0 until set, so a fresh instance reports 0 for both sums.
     */
    private int announcements;
    private int events;
    private int failed;
    private int galleries;
    private int messages;
    private int shares;
    private int unanswered;

    public final int getAnnouncements() {
        return this.announcements;
    }

    public final int getEvents() {
        return this.events;
    }

    public final int getFailed() {
        return this.failed;
    }

    public final int getGalleries() {
        return this.galleries;
    }

    /**
     * Adds unanswered, shares and announcements; with 3, 2 and 4 this returns 9. It always equals
     * getPendingRequests plus announcements.
     */
    public final int getInbox() {
        return this.unanswered + this.shares + this.announcements;
    }

    public final int getMessages() {
        return this.messages;
    }

    /**
     * Adds unanswered and shares only; with 3 and 2 this returns 5. Unlike getInbox, it leaves
     * announcements out.
     */
    public final int getPendingRequests() {
        return this.unanswered + this.shares;
    }

    public final int getShares() {
        return this.shares;
    }

    public final int getUnanswered() {
        return this.unanswered;
    }

    public final void setAnnouncements(int announcements) {
        this.announcements = announcements;
    }

    public final void setEvents(int events) {
        this.events = events;
    }

    public final void setFailed(int failed) {
        this.failed = failed;
    }

    public final void setGalleries(int galleries) {
        this.galleries = galleries;
    }

    public final void setMessages(int messages) {
        this.messages = messages;
    }

    public final void setShares(int shares) {
        this.shares = shares;
    }

    public final void setUnanswered(int unanswered) {
        this.unanswered = unanswered;
    }
}
