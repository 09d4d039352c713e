package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

import p8.b_2;

/**
 * The annotation value is the lowercase type and the alternate its uppercase form, for example
 * "video" and "VIDEO".
 */
public enum MediaRequested {
    @b_2(alternate = "VIDEO", value = "video")
    VIDEO("video", "Video Request"),
    @b_2(alternate = "IMAGE", value = "image")
    IMAGE("image", "Photo Request"),
    @b_2(alternate = "ANY", value = "any")
    ANY("any", "Photo/Video Request");

    private static final a_2 $ENTRIES = x_2.a(values());
    private final String prettyName;
    private final String type;

    /**
     * type must stay equal to the annotation value, and prettyName is the readable label, for
     * example "Video Request".
     */
    MediaRequested(String type, String prettyName) {
        this.type = type;
        this.prettyName = prettyName;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getPrettyName() {
        return this.prettyName;
    }

    public final String getType() {
        return this.type;
    }
}
