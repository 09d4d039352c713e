/*
 * Mutable record of one gallery asset download, holding its source (asset and gallery ids and
 * names, download URL, asset image URL, media type), a numeric download id and a status, and the
 * result (filename and a public media location string). Every field is set and read through plain
 * accessors. The only derived value is getPublicMediaUri, which parses the stored string each time
 * it is called. As a Serializable, the whole record can be stored or passed on as one object.
 */
package com.lornera.greenfly.model;

import android.net.Uri;

import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.io.Serializable;

public final class GalleryDownload implements Serializable {

    public static final int $stable = 8;

    private String assetId;
    private String assetImageUrl;
    private long downloadId;
    private String downloadUrl;
    private String filename;
    private String galleryId;
    private String galleryName;
    private MediaType mediaType;
    /**
     * Stored as a plain string; getPublicMediaUri turns it into a Uri when asked.
     */
    private String publicMedia;
    private int status;

    public final String getAssetId() {
        return assetId;
    }

    public final String getAssetImageUrl() {
        return assetImageUrl;
    }

    public final long getDownloadId() {
        return downloadId;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getFilename() {
        return filename;
    }

    public final String getGalleryId() {
        return galleryId;
    }

    public final String getGalleryName() {
        return galleryName;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final String getPublicMedia() {
        return publicMedia;
    }

    /**
     * Returns null without parsing when publicMedia is unset. Otherwise it hands the current
     * string to Uri.parse on every call, so a later setPublicMedia shows up in the next result.
     */
    public final Uri getPublicMediaUri() {
        String publicMedia = this.publicMedia;
        if (publicMedia != null) {
            return Uri.parse(publicMedia);
        }
        return null;
    }

    public final int getStatus() {
        return status;
    }

    public final void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public final void setAssetImageUrl(String assetImageUrl) {
        this.assetImageUrl = assetImageUrl;
    }

    public final void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public final void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public final void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public final void setPublicMedia(String publicMedia) {
        this.publicMedia = publicMedia;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
