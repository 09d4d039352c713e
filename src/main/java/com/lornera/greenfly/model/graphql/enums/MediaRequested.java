/*
 * Media types that a request can ask for, each holding a lowercase type string and a display label
 * such as "Video Request".
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum MediaRequested {
    /**
     * Gson writes the lowercase value and also reads the uppercase alternate, so both "video" and
     * "VIDEO" decode to VIDEO. getType returns that same lowercase string.
     */
    @SerializedName(alternate = "VIDEO", value = "video")
    VIDEO("video", "Video Request"),
    @SerializedName(alternate = "IMAGE", value = "image")
    IMAGE("image", "Photo Request"),
    @SerializedName(alternate = "ANY", value = "any")
    ANY("any", "Photo/Video Request");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String prettyName;
    private final String type;

    MediaRequested(String type, String prettyName) {
        this.type = type;
        this.prettyName = prettyName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getPrettyName() {
        return this.prettyName;
    }

    public final String getType() {
        return this.type;
    }
}
