/*
 * Plain mutable holder for one share record: its company, id, message, platform, reshare post
 * text, shared date, status and URL. Getters return fields as set and setters overwrite them, with
 * no checks or conversion. The shared date is kept as a String, so any parsing or formatting
 * happens in the caller.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.model.graphql.enums.ShareStatus;

import java.io.Serializable;

public class UnifiedShare implements Serializable {

    /**
     * Held by reference; serializing this share also serializes the company, so it must be
     * serializable when non-null.
     */
    private Company company;
    /**
     * Primitive, so an unset id reads as 0.
     */
    private long id;
    private String message;
    private Platform platform;
    private String resharePost;
    private String sharedDate;
    private ShareStatus status;
    private String url;

    public Company getCompany() {
        return this.company;
    }

    public long getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public Platform getPlatform() {
        return this.platform;
    }

    public String getResharePost() {
        return this.resharePost;
    }

    public String getSharedDate() {
        return this.sharedDate;
    }

    public ShareStatus getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setResharePost(String resharePost) {
        this.resharePost = resharePost;
    }

    public void setSharedDate(String sharedDate) {
        this.sharedDate = sharedDate;
    }

    public void setStatus(ShareStatus status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
