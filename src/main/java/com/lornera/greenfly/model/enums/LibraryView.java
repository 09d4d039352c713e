package com.lornera.greenfly.model.enums;

import app.data.parse.EnumEntriesFactory;

import collections.EnumEntries;

/**
 * Library filter modes for normal, hidden and favourite items.
 */
public enum LibraryView {
    NORMAL,
    HIDDEN,
    FAVORITES;


    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
