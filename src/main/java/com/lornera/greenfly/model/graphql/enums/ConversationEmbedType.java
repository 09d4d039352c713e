/*
 * Kinds of item that can be embedded in a conversation. Each carries a camelCase type key and a
 * human-readable label.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum ConversationEmbedType {
    /**
     * Gson writes the uppercase value such as MEDIAREQUEST. When reading it also accepts the
     * camelCase alternate, so either spelling decodes to the same constant, and the embedType
     * string equals that alternate.
     */
    @SerializedName(alternate = "mediaRequest", value = "MEDIAREQUEST")
    MEDIA_REQUEST("mediaRequest", "Media Request"),
    @SerializedName(alternate = "shareRequest", value = "SHAREREQUEST")
    SHARE_REQUEST("shareRequest", "Share Request"),
    @SerializedName(alternate = "media", value = "MEDIA")
    MEDIA("media", "Media");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String embedType;
    private final String prettyName;

    ConversationEmbedType(String embedType, String prettyName) {
        this.embedType = embedType;
        this.prettyName = prettyName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getEmbedType() {
        return this.embedType;
    }

    public final String getPrettyName() {
        return this.prettyName;
    }
}
