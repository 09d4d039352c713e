/*
 * Mutable, serializable criteria for a media summary grouped by date. It reuses MediaFilter's date
 * bounds, ownership, favorite exclusions, ordering, paging, tags and type. It adds creatorId and
 * timezone, and it has no source lists, excludeCategories, startIndex, userId, category,
 * mediaRequestId or excludeViewed. Every field starts null, and each setter stores its value
 * directly, with no validation and no copying.
 */
package com.lornera.greenfly.domain.graphql;

import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.io.Serializable;
import java.util.List;

public final class MediaSummaryByDateFilter implements Serializable {
    public static final int $stable = 8;
    private String capturedAfter;
    private String capturedBefore;
    private String companyId;
    private String createdAfter;
    private String createdBefore;
    private Boolean createdByCurrentUser;
    /**
     * creatorId and createdByCurrentUser are independent. Both can be set at once, and the class
     * does not reconcile them.
     */
    private String creatorId;
    private Boolean excludeFavorited;
    private Boolean excludeUnfavorited;
    private String galleryId;
    private String keywords;
    /**
     * Uses the same MediaCollectionOrderBy enum as MediaFilter. Null leaves ordering unset.
     */
    private MediaCollectionOrderBy orderBy;
    /**
     * page and pageSize are nullable with no range check. Unlike MediaFilter, there is no
     * startIndex here.
     */
    private Integer page;
    private Integer pageSize;
    /**
     * Both tags and userIds keep the list reference the caller passed in.
     */
    private List<String> tags;
    /**
     * timezone is a free-form string. No zone identifier check is made here.
     */
    private String timezone;
    private MediaType type;
    private List<String> userIds;

    public final String getCapturedAfter() {
        return this.capturedAfter;
    }

    public final String getCapturedBefore() {
        return this.capturedBefore;
    }

    public final String getCompanyId() {
        return this.companyId;
    }

    public final String getCreatedAfter() {
        return this.createdAfter;
    }

    public final String getCreatedBefore() {
        return this.createdBefore;
    }

    public final Boolean getCreatedByCurrentUser() {
        return this.createdByCurrentUser;
    }

    public final String getCreatorId() {
        return this.creatorId;
    }

    public final Boolean getExcludeFavorited() {
        return this.excludeFavorited;
    }

    public final Boolean getExcludeUnfavorited() {
        return this.excludeUnfavorited;
    }

    public final String getGalleryId() {
        return this.galleryId;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final MediaCollectionOrderBy getOrderBy() {
        return this.orderBy;
    }

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final MediaType getType() {
        return this.type;
    }

    public final List<String> getUserIds() {
        return this.userIds;
    }

    public final void setCapturedAfter(String capturedAfter) {
        this.capturedAfter = capturedAfter;
    }

    public final void setCapturedBefore(String capturedBefore) {
        this.capturedBefore = capturedBefore;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setCreatedAfter(String createdAfter) {
        this.createdAfter = createdAfter;
    }

    public final void setCreatedBefore(String createdBefore) {
        this.createdBefore = createdBefore;
    }

    public final void setCreatedByCurrentUser(Boolean createdByCurrentUser) {
        this.createdByCurrentUser = createdByCurrentUser;
    }

    public final void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public final void setExcludeFavorited(Boolean excludeFavorited) {
        this.excludeFavorited = excludeFavorited;
    }

    public final void setExcludeUnfavorited(Boolean excludeUnfavorited) {
        this.excludeUnfavorited = excludeUnfavorited;
    }

    public final void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public final void setOrderBy(MediaCollectionOrderBy mediaCollectionOrderBy) {
        this.orderBy = mediaCollectionOrderBy;
    }

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public final void setType(MediaType mediaType) {
        this.type = mediaType;
    }

    public final void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
