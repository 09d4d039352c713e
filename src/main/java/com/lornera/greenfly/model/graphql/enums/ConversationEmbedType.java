package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

import p8.b_2;

/**
 * The annotation pairs an uppercase value with a camelCase alternate, matching embedType; keep the
 * three strings in step when editing.
 */
public enum ConversationEmbedType {
    @b_2(alternate = "mediaRequest", value = "MEDIAREQUEST")
    MEDIA_REQUEST("mediaRequest", "Media Request"),
    @b_2(alternate = "shareRequest", value = "SHAREREQUEST")
    SHARE_REQUEST("shareRequest", "Share Request"),
    @b_2(alternate = "media", value = "MEDIA")
    MEDIA("media", "Media");

    private static final a_2 $ENTRIES = x_2.a(values());
    private final String embedType;
    private final String prettyName;

    /**
     * embedType is the camelCase key, for example "mediaRequest", and prettyName is the readable
     * label "Media Request".
     */
    ConversationEmbedType(String embedType, String prettyName) {
        this.embedType = embedType;
        this.prettyName = prettyName;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getEmbedType() {
        return this.embedType;
    }

    public final String getPrettyName() {
        return this.prettyName;
    }
}
