/*
 * A mutable holder for six int counts about one user, each read and written through a plain getter
 * and setter pair. Setters store any value as given, with no range check, so negative numbers pass
 * through, and every count is zero until it is set. Implementing Serializable lets whole instances
 * be written and read as Java serialized objects.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class UserStatistics implements Serializable {

    public static final int $stable = 8;
    private int downloads;
    private int images;
    private int requests;
    private int shares;
    private int uploads;
    private int videos;

    public final int getDownloads() {
        return this.downloads;
    }

    public final int getImages() {
        return this.images;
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

    public final int getVideos() {
        return this.videos;
    }

    public final void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public final void setImages(int images) {
        this.images = images;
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

    public final void setVideos(int videos) {
        this.videos = videos;
    }
}
