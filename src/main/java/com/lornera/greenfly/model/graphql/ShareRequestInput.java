/*
 * Gathers the values for a share request in input form. Unlike ShareRequest, it names the company,
 * media, contributors, groups and platforms by plain strings and carries dates as strings, so
 * callers must format them. Suggested texts come for three platforms plus one for all, and no
 * method merges or checks them.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

public final class ShareRequestInput implements Serializable {
    public static final int $stable = 8;
    private String companyId;
    private List<String> contributors;
    private String coverUrl;
    /**
     * expirationDate and expirationTimePeriod can both be set; nothing here makes them exclusive
     * or picks which one applies.
     */
    private String expirationDate;
    /**
     * Boxed Integer, so null means no period was given.
     */
    private Integer expirationTimePeriod;
    private List<String> groups;
    private String instructions;
    private String link;
    private String mediaId;
    /**
     * Plain strings rather than the Platform enum used in ShareRequestPlatformDetails, so the
     * values are not checked against a fixed set.
     */
    private List<String> platforms;
    /**
     * A String here but a Date in ShareRequest; the text format is left to whoever sets it.
     */
    private String sendOn;
    /**
     * suggestedTextAll sits beside the three per-platform texts; nothing in this class merges them
     * or chooses one over another.
     */
    private String suggestedTextAll;
    private String suggestedTextFacebook;
    private String suggestedTextInstagram;
    private String suggestedTextTwitter;

    public final String getCompanyId() {
        return this.companyId;
    }

    public final List<String> getContributors() {
        // Returns the stored list itself, not a copy, like the other list getters here.
        return this.contributors;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    public final Integer getExpirationTimePeriod() {
        return this.expirationTimePeriod;
    }

    public final List<String> getGroups() {
        return this.groups;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final List<String> getPlatforms() {
        return this.platforms;
    }

    public final String getSendOn() {
        return this.sendOn;
    }

    public final String getSuggestedTextAll() {
        return this.suggestedTextAll;
    }

    public final String getSuggestedTextFacebook() {
        return this.suggestedTextFacebook;
    }

    public final String getSuggestedTextInstagram() {
        return this.suggestedTextInstagram;
    }

    public final String getSuggestedTextTwitter() {
        return this.suggestedTextTwitter;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setContributors(List<String> contributors) {
        this.contributors = contributors;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final void setExpirationTimePeriod(Integer expirationTimePeriod) {
        this.expirationTimePeriod = expirationTimePeriod;
    }

    public final void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public final void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public final void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public final void setSendOn(String sendOn) {
        this.sendOn = sendOn;
    }

    public final void setSuggestedTextAll(String suggestedTextAll) {
        this.suggestedTextAll = suggestedTextAll;
    }

    public final void setSuggestedTextFacebook(String suggestedTextFacebook) {
        this.suggestedTextFacebook = suggestedTextFacebook;
    }

    public final void setSuggestedTextInstagram(String suggestedTextInstagram) {
        this.suggestedTextInstagram = suggestedTextInstagram;
    }

    public final void setSuggestedTextTwitter(String suggestedTextTwitter) {
        this.suggestedTextTwitter = suggestedTextTwitter;
    }
}
