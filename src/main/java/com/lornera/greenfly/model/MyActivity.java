/*
 * Single activity-feed item: its profile and platform, type and priority, display text, thumbnail,
 * action string, timestamp and viewed flag. It is a mutable Serializable holder with plain getters
 * and setters, plus a toString that gives a multi-line debug dump. The timestamp is kept as a raw
 * string, so no parsing or time-zone handling happens here.
 */
package com.lornera.greenfly.model;

import app.util.StringFormatter;

import com.lornera.greenfly.model.enums.ActivityType;
import com.lornera.greenfly.model.enums.Priority;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.io.Serializable;

public class MyActivity implements Serializable {

    private static final long serialVersionUID = 2799991542234054493L;
    private String action;
    private ActivityType activityType;
    /**
     * Numeric identifier, printed first in toString.
     */
    private long id;
    private Platform platform;
    private Priority priority;
    private String text;
    private String thumbnail;
    private String timestamp;
    private Profile profile;
    /**
     * Viewed flag; setViewed changes only this object's copy.
     */
    private boolean viewed;

    public String getAction() {
        return action;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public long getId() {
        return id;
    }

    public Platform getPlatform() {
        return platform;
    }

    public Priority getPriority() {
        return priority;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    /**
     * Prints id and the names of type and priority. Then text, timestamp, profile image,
     * thumbnail, action and viewed follow through chained StringFormatter.appendField calls.
     * Because it calls name() on activityType and priority and getImage() on profile directly, all
     * three must be set before toString runs.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("MyActivity:");
        builder.append("\n - id: " + id);
        builder.append("\n - activityType: " + activityType.name());
        builder.append("\n - priority: " + priority.name());
        builder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - text: "), text,
                builder, "\n - timestamp: "), timestamp, builder, "\n - profile: ").append(profile.getImage())
                .toString());
        builder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - thumbnail: "),
                thumbnail, builder, "\n - action: "), action, builder, "\n - viewed: ").append(viewed).toString());

        return builder.toString();
    }

}
