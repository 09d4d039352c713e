/*
 * Library display modes: normal, hidden or favorites, with getEntries returning a list built once
 * from values().
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LibraryView {
    NORMAL,
    HIDDEN,
    FAVORITES;


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
