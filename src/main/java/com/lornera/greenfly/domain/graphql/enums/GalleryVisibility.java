/*
 * Lists three gallery visibility choices and exposes them as a Kotlin EnumEntries, built once in
 * declaration order when the class loads.
 */
package com.lornera.greenfly.domain.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GalleryVisibility {
    ANY,
    HIDDEN_ONLY,
    VISIBLE_ONLY;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        // values() returns a new array on each call, so the static block wraps it once and
        // getEntries always returns that same instance.
        EnumEntries it = EnumEntriesKt.enumEntries(values());
        $ENTRIES = it;
    }
}
