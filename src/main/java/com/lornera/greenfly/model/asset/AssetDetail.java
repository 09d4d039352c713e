/*
 * Mutable detail record for one media asset: capture and creation dates, category, owning company,
 * description, gallery id, notes, platform list, request text, status, tags, title and download,
 * favorite and share totals. The class and every accessor are final, so it cannot be subclassed
 * and no accessor can be overridden. There is no validation; each setter stores its argument and
 * each getter returns it unchanged.
 */
package com.lornera.greenfly.model.asset;

import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.Media;
import com.lornera.greenfly.model.graphql.enums.MediaCategory;
import com.lornera.greenfly.model.graphql.enums.MediaStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class AssetDetail implements Serializable {

    public static final int $stable = 8;

    /**
     * Date objects are mutable and are stored and returned by reference, so a caller changing the
     * returned Date changes this record too.
     */
    private Date captured;
    private MediaCategory category;
    private Company company;
    private Date created;
    private String description;
    private String galleryId;
    private String notes;
    /**
     * Element type is the nested Media.Platform, not the graphql enums Platform used by
     * UnifiedShare in the model package.
     */
    private List<Media.Platform> platforms;
    private String request;
    private MediaStatus status;
    /**
     * Tags list is held by reference; changes to the list passed in or returned are visible here.
     */
    private List<String> tags;
    private String title;
    /**
     * The three totals are int primitives, so they start at 0 and are stored without any bound
     * check.
     */
    private int totalDownloads;
    private int totalFavorites;
    private int totalShares;

    public final Date getCaptured() {
        return this.captured;
    }

    public final MediaCategory getCategory() {
        return this.category;
    }

    public final Company getCompany() {
        return this.company;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getGalleryId() {
        return this.galleryId;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final List<Media.Platform> getPlatforms() {
        return this.platforms;
    }

    public final String getRequest() {
        return this.request;
    }

    public final MediaStatus getStatus() {
        return this.status;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTotalDownloads() {
        return this.totalDownloads;
    }

    public final int getTotalFavorites() {
        return this.totalFavorites;
    }

    public final int getTotalShares() {
        return this.totalShares;
    }

    public final void setCaptured(Date captured) {
        this.captured = captured;
    }

    public final void setCategory(MediaCategory category) {
        this.category = category;
    }

    public final void setCompany(Company company) {
        this.company = company;
    }

    public final void setCreated(Date created) {
        this.created = created;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setPlatforms(List<Media.Platform> platforms) {
        this.platforms = platforms;
    }

    public final void setRequest(String request) {
        this.request = request;
    }

    public final void setStatus(MediaStatus status) {
        this.status = status;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTotalDownloads(int totalDownloads) {
        this.totalDownloads = totalDownloads;
    }

    public final void setTotalFavorites(int totalFavorites) {
        this.totalFavorites = totalFavorites;
    }

    public final void setTotalShares(int totalShares) {
        this.totalShares = totalShares;
    }
}
