/*
 * Content attached to a share: type, title, text, URL and domain, an image with its dimensions,
 * and the author's profile name, alias and image. The nested Type enum maps wire strings to three
 * kinds, and tweet and facebook both fold into LINK through alternate names. imageDimensions lets
 * a caller size a preview through ImageDimensions. toString prints every field except id and
 * imageDimensions.
 */
package com.lornera.greenfly.model;

import app.util.StringFormatter;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ShareContent implements Serializable {

    private String domain;
    private long id;
    /**
     * May be null; ImageDimensions.getType treats a null value as landscape.
     */
    private ImageDimensions imageDimensions;
    private String imageUrl;
    private String profileAlias;
    private String profileImageUrl;
    private String profileName;
    private String text;
    private String title;
    /**
     * Kind of content; see Type for the strings each constant accepts.
     */
    private Type type;
    private String url;

    public String getDomain() {
        return domain;
    }

    public long getId() {
        return id;
    }

    public ImageDimensions getImageDimensions() {
        return imageDimensions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProfileAlias() {
        return profileAlias;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageDimensions(ImageDimensions imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProfileAlias(String profileAlias) {
        this.profileAlias = profileAlias;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Chains seven StringFormatter.appendField calls covering domain through title, then appends
     * type by name. The null check avoids calling name() on an unset type, which then prints as
     * null. url is added last by plain string concatenation.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("ShareContent:");
        builder.append(StringFormatter.appendField(StringFormatter.appendField(StringFormatter.appendField(
                StringFormatter.appendField(StringFormatter.appendField(StringFormatter.appendField(
                StringFormatter.appendField(new StringBuilder("\n - domain: "), domain, builder, "\n - imageUrl: "),
                imageUrl, builder, "\n - profileAlias: "), profileAlias, builder, "\n - profileImageUrl: "),
                profileImageUrl, builder, "\n - profileName: "), profileName, builder, "\n - text: "), text, builder,
                "\n - title: "), title, builder, "\n - type: ").append(type == null ? null : type.name()).toString());
        builder.append("\n - url: " + url);

        return builder.toString();
    }


    /**
     * When read, LINK accepts link, tweet or facebook, while VIDEO and IMAGE accept only their
     * single name. When written, LINK always uses link.
     */
    public enum Type {
        @SerializedName(value = "link", alternate = {"tweet", "facebook"})
        LINK,
        @SerializedName("video")
        VIDEO,
        @SerializedName("image")
        IMAGE
    }

}
