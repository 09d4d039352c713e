package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

import p8.b_2;

/**
 * Each constant carries a lowercase string in its annotation; renaming a constant leaves that
 * string unchanged.
 */
public enum AttachmentType {
    @b_2("video")
    VIDEO,
    @b_2("youtube")
    YOUTUBE,
    @b_2("webview")
    WEBVIEW,
    @b_2("launch")
    LAUNCH,
    @b_2("image")
    IMAGE;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
