/*
 * Processing states of a media item, covering uploading, processing, availability, deletion and
 * failure. getEntries lists all seven in declaration order.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MediaStatus {
    UPLOADING,
    PROCESSING,
    HANDLER_PROCESSING,
    AVAILABLE,
    DELETED,
    DELETE_REQUESTED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
