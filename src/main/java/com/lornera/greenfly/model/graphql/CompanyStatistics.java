/*
 * Four independent integer counters for a company: downloads, requests, shares and uploads. Each
 * starts at 0, is replaced whole by its setter and is returned unchanged. No method adds, compares
 * or resets them, so any total across counters is the caller's job.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class CompanyStatistics implements Serializable {
    public static final int $stable = 8;
    private int downloads;
    private int requests;
    private int shares;
    private int uploads;

    public final int getDownloads() {
        return this.downloads;
    }

    public final int getRequests() {
        return this.requests;
    }

    public final int getShares() {
        return this.shares;
    }

    public final int getUploads() {
        return this.uploads;
    }

    public final void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public final void setRequests(int requests) {
        this.requests = requests;
    }

    public final void setShares(int shares) {
        this.shares = shares;
    }

    public final void setUploads(int uploads) {
        this.uploads = uploads;
    }
}
