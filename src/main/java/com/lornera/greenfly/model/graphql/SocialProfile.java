/*
 * Describes a user's account on an external social platform: the platform, the profile's own id
 * there, its name, image and URL, plus this record's id, the owning user and the user who created
 * the record. SocialProfileCollection lists these objects together with pagination data.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.PlatformHolder;

import java.io.Serializable;

public final class SocialProfile implements Serializable {
    public static final int $stable = 8;
    /**
     * createdBy and user are separate User references; nothing here requires them to be the same
     * person.
     */
    private User createdBy;
    /**
     * This record's own id, distinct from platformProfileId, which identifies the profile on the
     * external platform.
     */
    private String id;
    /**
     * PlatformHolder, as in Share, rather than the Platform enum used in
     * ShareRequestPlatformDetails.
     */
    private PlatformHolder platform;
    private String platformProfileId;
    private String platformProfileImageUrl;
    private String platformProfileName;
    private String platformProfileUrl;
    private User user;

    public final User getCreatedBy() {
        return this.createdBy;
    }

    public final String getId() {
        return this.id;
    }

    public final PlatformHolder getPlatform() {
        return this.platform;
    }

    public final String getPlatformProfileId() {
        return this.platformProfileId;
    }

    public final String getPlatformProfileImageUrl() {
        return this.platformProfileImageUrl;
    }

    public final String getPlatformProfileName() {
        return this.platformProfileName;
    }

    public final String getPlatformProfileUrl() {
        return this.platformProfileUrl;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setCreatedBy(User user) {
        this.createdBy = user;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPlatform(PlatformHolder platformHolder) {
        this.platform = platformHolder;
    }

    public final void setPlatformProfileId(String platformProfileId) {
        this.platformProfileId = platformProfileId;
    }

    public final void setPlatformProfileImageUrl(String platformProfileImageUrl) {
        this.platformProfileImageUrl = platformProfileImageUrl;
    }

    public final void setPlatformProfileName(String platformProfileName) {
        this.platformProfileName = platformProfileName;
    }

    public final void setPlatformProfileUrl(String platformProfileUrl) {
        this.platformProfileUrl = platformProfileUrl;
    }

    public final void setUser(User user) {
        this.user = user;
    }
}
