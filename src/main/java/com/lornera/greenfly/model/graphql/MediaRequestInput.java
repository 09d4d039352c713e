package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * Mutation input for creating a media (content) request; ids, dates and enum values are plain
 * strings as sent in the GraphQL variables.
 */
public final class MediaRequestInput implements Serializable {
    private Boolean allowCameraRoll;
    private String companyId;
    private String content;
    private List<String> contributors;
    private Boolean disableNotifications;
    private Boolean disableReminders;
    private String expirationDate;
    private Integer expirationTimePeriod;
    private List<String> galleries;
    private List<String> groups;
    private String instructions;
    private String link;
    private Integer maxResponseLength;
    private String orientation;
    private String sendOn;
    private Boolean siloResponses;
    private String type;

    public final Boolean getAllowCameraRoll() {
        return this.allowCameraRoll;
    }

    public final void setAllowCameraRoll(Boolean allowCameraRoll) {
        this.allowCameraRoll = allowCameraRoll;
    }

    public final String getCompanyId() {
        return this.companyId;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final List<String> getContributors() {
        return this.contributors;
    }

    public final void setContributors(List<String> contributors) {
        this.contributors = contributors;
    }

    public final Boolean getDisableNotifications() {
        return this.disableNotifications;
    }

    public final void setDisableNotifications(Boolean disableNotifications) {
        this.disableNotifications = disableNotifications;
    }

    public final Boolean getDisableReminders() {
        return this.disableReminders;
    }

    public final void setDisableReminders(Boolean disableReminders) {
        this.disableReminders = disableReminders;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    public final void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final Integer getExpirationTimePeriod() {
        return this.expirationTimePeriod;
    }

    public final void setExpirationTimePeriod(Integer expirationTimePeriod) {
        this.expirationTimePeriod = expirationTimePeriod;
    }

    public final List<String> getGalleries() {
        return this.galleries;
    }

    public final void setGalleries(List<String> galleries) {
        this.galleries = galleries;
    }

    public final List<String> getGroups() {
        return this.groups;
    }

    public final void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final Integer getMaxResponseLength() {
        return this.maxResponseLength;
    }

    public final void setMaxResponseLength(Integer maxResponseLength) {
        this.maxResponseLength = maxResponseLength;
    }

    public final String getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public final String getSendOn() {
        return this.sendOn;
    }

    public final void setSendOn(String sendOn) {
        this.sendOn = sendOn;
    }

    public final Boolean getSiloResponses() {
        return this.siloResponses;
    }

    public final void setSiloResponses(Boolean siloResponses) {
        this.siloResponses = siloResponses;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
