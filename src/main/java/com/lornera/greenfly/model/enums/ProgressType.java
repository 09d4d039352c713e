/*
 * Ways to show progress: a shimmer, a normal indicator or none, with getEntries returning a list
 * built once.
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProgressType {
    SHIMMER,
    NORMAL,
    NONE;


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
