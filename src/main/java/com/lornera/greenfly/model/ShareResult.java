/*
 * Outcome of one share: post content and URL, location, timestamps, the id of the share request it
 * belongs to, and counters for likes, comments, shares, retweets, views and engagements. It also
 * carries congratulations text and image, and an account update error flag. All fields are plain
 * mutable values stored as given, and no counter is worked out from the others. toString prints
 * only a subset of the fields for debugging.
 */
package com.lornera.greenfly.model;

import app.util.StringFormatter;

import java.io.Serializable;

public class ShareResult implements Serializable {

    /**
     * A bare flag; this class attaches no message or code to the error.
     */
    private boolean accountUpdateError;
    /**
     * Counters are longs stored as given. engagements is a separate value and is not summed here
     * from likes, comments, shares or retweets.
     */
    private long comments;
    private String congratulations;
    private String congratulationsImage;
    private long engagements;
    private long id;
    private long likes;
    private String location;
    private String postContent;
    private long retweets;
    /**
     * Ties this result to its share request by a plain numeric id rather than an object reference.
     */
    private long shareRequestId;
    private long shares;
    /**
     * timestamp and updated are raw strings, so no date parsing or ordering happens in this class.
     */
    private String timestamp;
    private String updated;
    private String url;
    private long views;

    public long getComments() {
        return comments;
    }

    public String getCongratulations() {
        return congratulations;
    }

    public String getCongratulationsImage() {
        return congratulationsImage;
    }

    public long getEngagements() {
        return engagements;
    }

    public long getId() {
        return id;
    }

    public long getLikes() {
        return likes;
    }

    public String getLocation() {
        return location;
    }

    public String getPostContent() {
        return postContent;
    }

    public long getRetweets() {
        return retweets;
    }

    public long getShareRequestId() {
        return shareRequestId;
    }

    public long getShares() {
        return shares;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public long getViews() {
        return views;
    }

    public boolean isAccountUpdateError() {
        return accountUpdateError;
    }

    public void setAccountUpdateError(boolean accountUpdateError) {
        this.accountUpdateError = accountUpdateError;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public void setCongratulations(String congratulations) {
        this.congratulations = congratulations;
    }

    public void setCongratulationsImage(String congratulationsImage) {
        this.congratulationsImage = congratulationsImage;
    }

    public void setEngagements(long engagements) {
        this.engagements = engagements;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setRetweets(long retweets) {
        this.retweets = retweets;
    }

    public void setShareRequestId(long shareRequestId) {
        this.shareRequestId = shareRequestId;
    }

    public void setShares(long shares) {
        this.shares = shares;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViews(long views) {
        this.views = views;
    }

    /**
     * Prints id and shareRequestId directly, then location, postContent, shares, timestamp, url
     * and views through nested StringFormatter.appendField calls. likes, comments, retweets,
     * engagements, the congratulations fields, updated and the error flag are not printed.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("ShareResult:");
        builder.append("\n - id: " + id);
        builder.append("\n - shareRequestId: " + shareRequestId);
        builder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - location: "),
                location, builder, "\n - postContent: "), postContent, builder, "\n - shares: ").append(shares)
                .toString());
        builder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - timestamp: "),
                timestamp, builder, "\n - url: "), url, builder, "\n - views: ").append(views).toString());

        return builder.toString();
    }
    
}
