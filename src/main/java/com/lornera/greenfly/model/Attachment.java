/*
 * Serializable value holder for one attachment's kind, URL, thumbnail, API key and two video IDs,
 * filled through setters or by Gson, whose @SerializedName on Type maps lowercase JSON values to
 * the enum.
 */
package com.lornera.greenfly.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Attachment implements Serializable {

    private String thumbnail;
    private Type type;
    private String url;
    private String apiKey;
    private String youtubeId;
    private String videoId;

    public String getApiKey() {
        return apiKey;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }


    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("Attachment:");
        out.append("\n - thumbnail: ").append(thumbnail);
        out.append("\n - type: ").append(type);
        out.append("\n - url: ").append(url);
        out.append("\n - apiKey: ").append(apiKey);
        out.append("\n - youtubeId: ").append(youtubeId);
        out.append("\n - videoId: ").append(videoId);
        return out.toString();
    }

    /**
     * Each constant is read from and written as the lowercase string in its annotation, so JSON
     * "youtube" becomes YOUTUBE, and renaming a constant keeps the wire value.
     */
    public enum Type {
        @SerializedName("video")     VIDEO,
        @SerializedName("youtube")   YOUTUBE,
        @SerializedName("webview")   WEBVIEW,
        @SerializedName("launch")    LAUNCH,
        @SerializedName("image")     IMAGE
    }
}
