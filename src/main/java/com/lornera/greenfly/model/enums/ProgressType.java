package com.lornera.greenfly.model.enums;

import app.data.parse.EnumEntriesFactory;

import collections.EnumEntries;

/**
 * Loading indicator style: shimmer placeholder, normal spinner, or none.
 */
public enum ProgressType {
    SHIMMER,
    NORMAL,
    NONE;


    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
