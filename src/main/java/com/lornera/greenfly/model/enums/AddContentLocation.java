/*
 * Places from which content can be added, each tied to a fixed location string returned by
 * getLocation.
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AddContentLocation {
    GALLERY("gallery"),
    CREATE_SHARE_REQUEST("createShareRequest"),
    CREATE_MEDIA_REQUEST("createContentRequest"),
    POST_BUTTON("postButton"),
    CONTENT_REQUEST_DETAILS("contentRequestDetail");


    /**
     * Built once when the enum class loads, from values() in declaration order; getEntries returns
     * this same instance on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String location;

    AddContentLocation(String location) {
        this.location = location;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLocation() {
        return this.location;
    }
}
