/*
 * Collects one social profile's values as a serializable input bean: a user id, a platform key,
 * the profile id, name, image URL and URL, and an enabled flag. Every field is a nullable
 * reference that starts null, and each setter stores its argument unchanged, so a caller can leave
 * any value unset.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;

public final class SocialProfileInput implements Serializable {
    public final static int $stable = 8;
    /**
     * A boxed Boolean, so enabled can be null as well as true or false.
     */
    private Boolean enabled;
    /**
     * A plain String rather than the Platform enum that SocialProfileFilter uses, so any text is
     * accepted here.
     */
    private String platformKey;
    private String platformProfileId;
    private String platformProfileImageUrl;
    private String platformProfileName;
    private String platformProfileUrl;
    private String userId;

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final String getPlatformKey() {
        return this.platformKey;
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

    public final String getUserId() {
        return this.userId;
    }

    public final void setEnabled(Boolean v) {
        this.enabled = v;
    }

    public final void setPlatformKey(String v) {
        this.platformKey = v;
    }

    public final void setPlatformProfileId(String v) {
        this.platformProfileId = v;
    }

    public final void setPlatformProfileImageUrl(String v) {
        this.platformProfileImageUrl = v;
    }

    public final void setPlatformProfileName(String v) {
        this.platformProfileName = v;
    }

    public final void setPlatformProfileUrl(String v) {
        this.platformProfileUrl = v;
    }

    public final void setUserId(String v) {
        this.userId = v;
    }

}
