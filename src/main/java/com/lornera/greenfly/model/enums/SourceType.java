/*
 * Media source choices: any, photos, videos, camera or none, with getEntries returning a list
 * built once from values().
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SourceType {
    ANY,
    PHOTOS,
    VIDEOS,
    CAMERA,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
