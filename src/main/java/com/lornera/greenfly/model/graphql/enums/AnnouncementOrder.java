/*
 * Sort orders for announcements, with each sort key given as an ascending and a descending
 * constant. getEntries returns a list of all ten in declaration order.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AnnouncementOrder {
    LAST_CHANGE_ASC,
    LAST_CHANGE_DESC,
    MESSAGE_ASC,
    MESSAGE_DESC,
    SENT_ASC,
    SENT_DESC,
    STOPPED_ASC,
    STOPPED_DESC,
    TOTAL_USERS_ASC,
    TOTAL_USERS_DESC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
