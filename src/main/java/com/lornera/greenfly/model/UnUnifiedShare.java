/*
 * Holds the data for one share as plain mutable fields: message, platform and extra platforms,
 * company and gallery ids, image and view URLs, share type, image dimensions, reshare flag, inbox
 * text and asset id. There is no logic here; each getter returns its field as last set and each
 * setter overwrites it, so callers fill the object with setters before reading it. Because it
 * implements Serializable, it can be passed whole through Java serialization, which succeeds only
 * if every non-null referenced object, such as the platform list or the dimensions, is
 * serializable too.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.enums.TwitterFlow;
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.io.Serializable;
import java.util.List;

public class UnUnifiedShare implements Serializable {

    public static final String NO_GALLERY = "";

    private TwitterFlow twitterFlow;
    private String message;
    /**
     * Primitive, so it reads 0 until setShareId is called, and a real id of 0 cannot be told apart
     * from an unset one.
     */
    private long shareId;
    private Platform platform;
    private String galleryId;
    private String companyId;
    private String companyName;
    private String imageUrl;
    private String viewUrl;
    /**
     * The setter stores the caller's list reference rather than a new list, so later changes to
     * that list show through getAdditionalPlatforms.
     */
    private List<AdditionalPlatform> additionalPlatforms;
    private ShareContent.Type shareType;
    private ImageDimensions imageDimensions;
    /**
     * Primitive flag that stays false until setReshare(true) is called; its getter is isReshare()
     * and its setter is setReshare.
     */
    private boolean isReshare;
    private String inboxText;
    private String assetId;

    public List<AdditionalPlatform> getAdditionalPlatforms() {
        return this.additionalPlatforms;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public ImageDimensions getImageDimensions() {
        return this.imageDimensions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInboxText() {
        return inboxText;
    }

    public String getMessage() {
        return message;
    }

    public Platform getPlatform() {
        return platform;
    }

    public long getShareId() {
        return shareId;
    }

    public ShareContent.Type getShareType() {
        return this.shareType;
    }

    public TwitterFlow getTwitterFlow() {
        return twitterFlow;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public boolean isReshare() {
        return this.isReshare;
    }

    public void setAdditionalPlatforms(List<AdditionalPlatform> additionalPlatforms) {
        this.additionalPlatforms = additionalPlatforms;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public void setImageDimensions(ImageDimensions imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInboxText(String inboxText) {
        this.inboxText = inboxText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setReshare(boolean reshare) {
        isReshare = reshare;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setShareType(ShareContent.Type shareType) {
        this.shareType = shareType;
    }

    public void setTwitterFlow(TwitterFlow twitterFlow) {
        this.twitterFlow = twitterFlow;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
