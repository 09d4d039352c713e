/*
 * Content source types, each paired with a fixed string returned by getMixpanel; ANY maps to
 * cameraRoll and PHOTOS to image, so the string is not derived from the constant name.
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AddContentType {
    ANY("cameraRoll"),
    PHOTOS("image"),
    VIDEOS("video"),
    CAMERA("camera"),
    GALLERIES("galleries"),
    LINK("link"),
    LIBRARY("library");


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String mixpanel;

    AddContentType(String mixpanel) {
        this.mixpanel = mixpanel;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getMixpanel() {
        return this.mixpanel;
    }
}
