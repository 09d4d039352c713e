/*
 * Full record of a request asking users to share content, adding share-specific fields to
 * Request's id and __typename. It gathers the creator and last updater, the company, contributors,
 * per-platform messages, optional attachment data, scheduling and expiry dates, counters, and a
 * list of Share records. Each value is only stored and returned; no method here checks one field
 * against another or derives one from another.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.model.graphql.enums.AttachmentType;
import com.lornera.greenfly.model.graphql.enums.ShareRequestType;

import java.util.Date;
import java.util.List;

public final class ShareRequest extends Request {
    public static final int $stable = 8;
    /**
     * Stored with a wildcard element type; getAdditionalPlatforms returns this same list under
     * List<AdditionalPlatform> through an unchecked cast.
     */
    private List<? extends AdditionalPlatform> additionalPlatforms;
    /**
     * Boolean and Integer fields are boxed, so null marks a value that was never set, where a
     * primitive would read false or 0.
     */
    private Boolean archived;
    /**
     * Attachment fields are independent of one another; nothing requires attachmentType to be set
     * when attachmentUrl or attachmentAssetId is.
     */
    private String attachmentAssetId;
    private String attachmentThumbnailUrl;
    private AttachmentType attachmentType;
    private String attachmentUrl;
    private Company company;
    /**
     * Holds full User objects, whereas ShareRequestInput carries contributors as plain strings.
     */
    private List<User> contributors;
    private String coverUrl;
    private Date created;
    private User createdBy;
    /**
     * A list of Share records, each with its own status, platform and dates, kept separate from
     * this request's own status string.
     */
    private List<Share> currentUserShares;
    private Date expires;
    private String instructions;
    private String link;
    private String message;
    /**
     * Per-platform messages, each pairing a Platform with a message; the message field below is a
     * separate single string.
     */
    private List<ShareRequestPlatformDetails> platforms;
    /**
     * sendOn and sentDate are separate; no code here fills sentDate from sendOn.
     */
    private Date sendOn;
    private Date sentDate;
    /**
     * A free string, unlike Share's ShareStatus enum, so no fixed set of values is enforced.
     */
    private String status;
    /**
     * The three counters are stored as received; totalShared is not computed from
     * currentUserShares or checked against totalRequested.
     */
    private Integer totalEngagements;
    private Integer totalRequested;
    private Integer totalShared;
    /**
     * Uses ShareRequestType and is distinct from the inherited __typename, which tells Request
     * subtypes apart.
     */
    private ShareRequestType type;
    private Date updated;
    private User updatedBy;

    public final List<AdditionalPlatform> getAdditionalPlatforms() {
        // Returns the stored list itself, not a copy; the cast widens the element type without
        // checking any element.
        return (List<AdditionalPlatform>) this.additionalPlatforms;
    }

    public final Boolean getArchived() {
        return this.archived;
    }

    public final String getAttachmentAssetId() {
        return this.attachmentAssetId;
    }

    public final String getAttachmentThumbnailUrl() {
        return this.attachmentThumbnailUrl;
    }

    public final AttachmentType getAttachmentType() {
        return this.attachmentType;
    }

    public final String getAttachmentUrl() {
        return this.attachmentUrl;
    }

    public final Company getCompany() {
        return this.company;
    }

    public final List<User> getContributors() {
        return this.contributors;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final User getCreatedBy() {
        return this.createdBy;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public final List<Share> getCurrentUserShares() {
        return this.currentUserShares;
    }

    public final Date getExpires() {
        return this.expires;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<ShareRequestPlatformDetails> getPlatforms() {
        return this.platforms;
    }

    public final Date getSendOn() {
        return this.sendOn;
    }

    public final Date getSentDate() {
        return this.sentDate;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Integer getTotalEngagements() {
        return this.totalEngagements;
    }

    public final Integer getTotalRequested() {
        return this.totalRequested;
    }

    public final Integer getTotalShared() {
        return this.totalShared;
    }

    public final ShareRequestType getType() {
        return this.type;
    }

    public final Date getUpdated() {
        return this.updated;
    }

    public final User getUpdatedBy() {
        return this.updatedBy;
    }

    public final void setAdditionalPlatforms(List<? extends AdditionalPlatform> additionalPlatforms) {
        this.additionalPlatforms = additionalPlatforms;
    }

    public final void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public final void setAttachmentAssetId(String attachmentAssetId) {
        this.attachmentAssetId = attachmentAssetId;
    }

    public final void setAttachmentThumbnailUrl(String attachmentThumbnailUrl) {
        this.attachmentThumbnailUrl = attachmentThumbnailUrl;
    }

    public final void setAttachmentType(AttachmentType attachmentType) {
        this.attachmentType = attachmentType;
    }

    public final void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public final void setCompany(Company company) {
        this.company = company;
    }

    public final void setContributors(List<User> contributors) {
        this.contributors = contributors;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setCreated(Date date) {
        this.created = date;
    }

    public final void setCreatedBy(User user) {
        this.createdBy = user;
    }

    public final void setCurrentUserShares(List<Share> currentUserShares) {
        this.currentUserShares = currentUserShares;
    }

    public final void setExpires(Date date) {
        this.expires = date;
    }

    public final void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPlatforms(List<ShareRequestPlatformDetails> platforms) {
        this.platforms = platforms;
    }

    public final void setSendOn(Date date) {
        this.sendOn = date;
    }

    public final void setSentDate(Date date) {
        this.sentDate = date;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTotalEngagements(Integer totalEngagements) {
        this.totalEngagements = totalEngagements;
    }

    public final void setTotalRequested(Integer totalRequested) {
        this.totalRequested = totalRequested;
    }

    public final void setTotalShared(Integer totalShared) {
        this.totalShared = totalShared;
    }

    public final void setType(ShareRequestType shareRequestType) {
        this.type = shareRequestType;
    }

    public final void setUpdated(Date date) {
        this.updated = date;
    }

    public final void setUpdatedBy(User user) {
        this.updatedBy = user;
    }
}
