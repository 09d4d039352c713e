/*
 * Mutable, serializable description of a link: its address, domain, display text, images and
 * profile fields, plus two flags. All String fields start null. The two boolean flags are
 * primitives, so they always have a value. No serialVersionUID is declared, so changing the field
 * set changes the derived one.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;

public final class LinkDetail implements Serializable {
    public static final int $stable = 8;
    private String domain;
    private String imageUrl;
    private String profileAlias;
    private String profileImageUrl;
    private String profileName;
    /**
     * Primitive boolean, so it defaults to false and cannot be null, unlike the string fields
     * around it.
     */
    private boolean restricted;
    private String text;
    private String title;
    private String type;
    private String url;
    /**
     * Unlike restricted, valid starts as true. A freshly built instance therefore reports valid
     * until setValid(false) is called.
     */
    private boolean valid = true;

    public final String getDomain() {
        return this.domain;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getProfileAlias() {
        return this.profileAlias;
    }

    public final String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public final String getProfileName() {
        return this.profileName;
    }

    /**
     * The boolean getters use the get prefix rather than is, so getRestricted and getValid are the
     * accessor names callers must use.
     */
    public final boolean getRestricted() {
        return this.restricted;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean getValid() {
        return this.valid;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setProfileAlias(String profileAlias) {
        this.profileAlias = profileAlias;
    }

    public final void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public final void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public final void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }
}
