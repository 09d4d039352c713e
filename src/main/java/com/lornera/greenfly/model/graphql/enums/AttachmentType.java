/*
 * Kinds of attachment, each mapped by Gson to a lowercase JSON name. A payload value such as
 * "video" reads as VIDEO and is written back in lowercase.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum AttachmentType {
    @SerializedName("video")
    VIDEO,
    @SerializedName("youtube")
    YOUTUBE,
    @SerializedName("webview")
    WEBVIEW,
    @SerializedName("launch")
    LAUNCH,
    @SerializedName("image")
    IMAGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
