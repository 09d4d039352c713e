/*
 * Storage areas, each with a fixed path segment such as downloads, returned by getPath.
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum StorageType {
    DOWNLOADS("downloads"),
    UPLOADS("uploads"),
    PROFILE("profile");


    /**
     * Created once at class load from values(); getEntries returns the same list on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getPath() {
        return this.path;
    }
}
