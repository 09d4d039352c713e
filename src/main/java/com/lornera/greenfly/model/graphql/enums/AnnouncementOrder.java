package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Each sort key comes as an ascending and descending pair; reordering constants changes their
 * ordinal values.
 */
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

    /**
     * Built once from values() when the class loads.
     */
    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
