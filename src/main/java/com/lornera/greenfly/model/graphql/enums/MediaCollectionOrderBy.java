/*
 * Sort orders for a media collection, given as nine ascending and descending pairs across eighteen
 * constants. getEntries returns them in declaration order, with each ascending constant just
 * before its descending twin.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MediaCollectionOrderBy {
    CAPTURED_ASC,
    CAPTURED_DESC,
    CREATED_ASC,
    CREATED_DESC,
    NAME_ASC,
    NAME_DESC,
    REQUEST_ASC,
    REQUEST_DESC,
    VIEWED_ASC,
    VIEWED_DESC,
    RATING_ASC,
    RATING_DESC,
    REQUESTED_ASC,
    REQUESTED_DESC,
    REQUESTER_ASC,
    REQUESTER_DESC,
    GALLERY_ADDED_ASC,
    GALLERY_ADDED_DESC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
