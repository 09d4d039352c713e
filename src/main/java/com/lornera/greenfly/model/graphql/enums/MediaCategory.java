/*
 * Origins of a media item, as five bare constants. getEntries lists them in declaration order,
 * starting with RESPONSE.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MediaCategory {
    RESPONSE,
    POST,
    UPLOAD,
    VERSION,
    IMPORT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
