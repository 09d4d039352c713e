package com.lornera.greenfly.model.enums;

import app.data.parse.EnumEntriesFactory;

import collections.EnumEntries;

/**
 * Media source filter; NONE means no source is chosen.
 */
public enum SourceType {
    ANY,
    PHOTOS,
    VIDEOS,
    CAMERA,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
