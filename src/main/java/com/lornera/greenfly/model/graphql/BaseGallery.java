/*
 * Carries a gallery's data: identity and text fields, owning Company, upload and
 * download-and-share flags, public settings, media counts, download totals, thumbnail and view and
 * share dates. Unlike the other model classes here, it is not final and can be subclassed. Every
 * accessor is final, though, so a subclass can add members but cannot change how these fields are
 * read or written. Serializing an instance also serializes every non-null object it references, so
 * Company, PublicGallerySettings and Thumbnail must be Serializable as well.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaseGallery implements Serializable {
    public static final int $stable = 8;
    private boolean allowDownloadAndShare;
    private boolean allowUpload;
    private Company company;
    private String description;
    private boolean favorited;
    /**
     * features is a list of plain strings that starts null and is stored as given. Callers
     * checking for a feature must handle both a null list and an empty one.
     */
    private List<String> features;
    private String id;
    /**
     * imageCount and videoCount are separate counters, and no method sums them. With 12 images and
     * 3 videos, a caller wanting 15 must add the two itself.
     */
    private int imageCount;
    private String instructions;
    /**
     * Backs isPublic() and setPublic(). This getter keeps the is-prefix, whereas the other boolean
     * getters here use get.
     */
    private boolean isPublic;
    private Date lastViewed;
    /**
     * This flag is set on its own; nothing here recomputes it when lastViewed or the media counts
     * change.
     */
    private boolean mediaAddedSinceLastViewed;
    private String name;
    private PublicGallerySettings publicSettings;
    private Date scheduledShareDate;
    private Thumbnail thumbnail;
    /**
     * totalAssetsDownloaded and totalDownloads are independent ints, both 0 until set. No method
     * keeps one in step with the other.
     */
    private int totalAssetsDownloaded;
    private int totalDownloads;
    private int videoCount;

    public final boolean getAllowDownloadAndShare() {
        return this.allowDownloadAndShare;
    }

    public final boolean getAllowUpload() {
        return this.allowUpload;
    }

    public final Company getCompany() {
        return this.company;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean getFavorited() {
        return this.favorited;
    }

    public final List<String> getFeatures() {
        return this.features;
    }

    public final String getId() {
        return this.id;
    }

    public final int getImageCount() {
        return this.imageCount;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    /**
     * Returns the held Date reference, not a copy, so changing it alters this gallery's stored
     * last-viewed time.
     */
    public final Date getLastViewed() {
        return this.lastViewed;
    }

    public final boolean getMediaAddedSinceLastViewed() {
        return this.mediaAddedSinceLastViewed;
    }

    public final String getName() {
        return this.name;
    }

    public final PublicGallerySettings getPublicSettings() {
        return this.publicSettings;
    }

    /**
     * Returns the held Date, or null if no scheduled share date was ever set.
     */
    public final Date getScheduledShareDate() {
        return this.scheduledShareDate;
    }

    public final Thumbnail getThumbnail() {
        return this.thumbnail;
    }

    public final int getTotalAssetsDownloaded() {
        return this.totalAssetsDownloaded;
    }

    public final int getTotalDownloads() {
        return this.totalDownloads;
    }

    public final int getVideoCount() {
        return this.videoCount;
    }

    public final boolean isPublic() {
        return this.isPublic;
    }

    public final void setAllowDownloadAndShare(boolean allowDownloadAndShare) {
        this.allowDownloadAndShare = allowDownloadAndShare;
    }

    public final void setAllowUpload(boolean allowUpload) {
        this.allowUpload = allowUpload;
    }

    public final void setCompany(@Nullable Company company) {
        this.company = company;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    public final void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public final void setFeatures(@Nullable List<String> features) {
        this.features = features;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public final void setInstructions(@Nullable String instructions) {
        this.instructions = instructions;
    }

    public final void setLastViewed(@Nullable Date lastViewed) {
        this.lastViewed = lastViewed;
    }

    public final void setMediaAddedSinceLastViewed(boolean mediaAddedSinceLastViewed) {
        this.mediaAddedSinceLastViewed = mediaAddedSinceLastViewed;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public final void setPublicSettings(@Nullable PublicGallerySettings publicSettings) {
        this.publicSettings = publicSettings;
    }

    public final void setScheduledShareDate(@Nullable Date scheduledShareDate) {
        this.scheduledShareDate = scheduledShareDate;
    }

    public final void setThumbnail(@Nullable Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTotalAssetsDownloaded(int totalAssetsDownloaded) {
        this.totalAssetsDownloaded = totalAssetsDownloaded;
    }

    public final void setTotalDownloads(int totalDownloads) {
        this.totalDownloads = totalDownloads;
    }

    public final void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
