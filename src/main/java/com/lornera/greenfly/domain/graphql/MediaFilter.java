/*
 * Mutable, serializable set of media query criteria: date bounds, ownership, favorite and view
 * exclusions, source lists, tags, type, ordering and paging. Every field starts null, and each
 * setter assigns its value without validation or copying. Fields do not interact inside the class,
 * so conflicting settings are all kept as set.
 */
package com.lornera.greenfly.domain.graphql;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.io.Serializable;
import java.util.List;

import kotlin.enums.EnumEntries;

public final class MediaFilter implements Serializable {
    public static final int $stable = 8;
    /**
     * The date bounds are plain strings. Nothing here parses them or checks that an After value
     * precedes its matching Before value.
     */
    private String capturedAfter;
    private String capturedBefore;
    private String category;
    private String companyId;
    private String createdAfter;
    private String createdBefore;
    /**
     * The Boolean fields have three states. Null leaves a criterion unset, which differs from
     * explicitly passing false.
     */
    private Boolean createdByCurrentUser;
    /**
     * Declared with a wildcard so the setter accepts a list of any ExcludeCategory subtype.
     * getExcludeCategories casts it back to a plain list.
     */
    private List<? extends ExcludeCategory> excludeCategories;
    private Boolean excludeFavorited;
    /**
     * excludeSources and includeSources are separate lists. A source that appears in both is
     * stored in both.
     */
    private List<String> excludeSources;
    private Boolean excludeUnfavorited;
    private Boolean excludeViewed;
    private String galleryId;
    private List<String> includeSources;
    private String keywords;
    private String mediaRequestId;
    private MediaCollectionOrderBy orderBy;
    /**
     * Three paging fields coexist: page, pageSize and startIndex. All are nullable, none is
     * range-checked, and this class does not say which one takes precedence.
     */
    private Integer page;
    private Integer pageSize;
    private Integer startIndex;
    private List<String> tags;
    private MediaType type;
    /**
     * userId and userIds are independent fields. Setting one leaves the other untouched.
     */
    private String userId;
    private List<String> userIds;

    /**
     * Categories that can be placed in excludeCategories. IMPORT is the only constant, and it has
     * no body, so every element of such a list is exactly this enum type.
     */
    public enum ExcludeCategory {
        IMPORT;

        /**
         * Cached once during class initialization, in the same pattern as GqlQuery, so getEntries
         * returns the same instance each time.
         */
        private static final EnumEntries<ExcludeCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ExcludeCategory> getEntries() {
            return $ENTRIES;
        }
    }

    public final String getCapturedAfter() {
        return this.capturedAfter;
    }

    public final String getCapturedBefore() {
        return this.capturedBefore;
    }

    public final String getCategory() {
        return this.category;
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

    /**
     * The cast is unchecked and erased at runtime. It returns the stored list object, so a caller
     * that mutates the result changes this filter's list.
     */
    public final List<ExcludeCategory> getExcludeCategories() {
        return (List<ExcludeCategory>) this.excludeCategories;
    }

    public final Boolean getExcludeFavorited() {
        return this.excludeFavorited;
    }

    public final List<String> getExcludeSources() {
        return this.excludeSources;
    }

    public final Boolean getExcludeUnfavorited() {
        return this.excludeUnfavorited;
    }

    public final Boolean getExcludeViewed() {
        return this.excludeViewed;
    }

    public final String getGalleryId() {
        return this.galleryId;
    }

    public final List<String> getIncludeSources() {
        return this.includeSources;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final String getMediaRequestId() {
        return this.mediaRequestId;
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

    public final Integer getStartIndex() {
        return this.startIndex;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final MediaType getType() {
        return this.type;
    }

    public final String getUserId() {
        return this.userId;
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

    public final void setCategory(String category) {
        this.category = category;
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

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public final void setExcludeCategories(List<? extends ExcludeCategory> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public final void setExcludeFavorited(Boolean excludeFavorited) {
        this.excludeFavorited = excludeFavorited;
    }

    public final void setExcludeSources(List<String> excludeSources) {
        this.excludeSources = excludeSources;
    }

    public final void setExcludeUnfavorited(Boolean excludeUnfavorited) {
        this.excludeUnfavorited = excludeUnfavorited;
    }

    public final void setExcludeViewed(Boolean excludeViewed) {
        this.excludeViewed = excludeViewed;
    }

    public final void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public final void setIncludeSources(List<String> includeSources) {
        this.includeSources = includeSources;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public final void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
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

    public final void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setType(MediaType mediaType) {
        this.type = mediaType;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
