/*
 * Kinds of embedded item, each with the JSON key Gson uses and a readable name. getEmbedType
 * returns the same text as the annotation, so serialized values and manual lookups agree.
 */
package com.lornera.greenfly.model.enums;

import com.google.gson.annotations.SerializedName;

public enum EmbedType {
    @SerializedName("mediaRequest")
    MEDIA_REQUEST("mediaRequest", "Media Request"),

    @SerializedName("shareRequest")
    SHARE_REQUEST("shareRequest", "Share Request"),

    @SerializedName("media")
    MEDIA("media", "Media");

    private String embedType;
    private String prettyName;

    EmbedType(String embedType, String prettyName) {
        this.embedType = embedType;
        this.prettyName = prettyName;
    }

    public String getEmbedType() {
        return embedType;
    }

    public String getPrettyName() {
        return prettyName;
    }
}
