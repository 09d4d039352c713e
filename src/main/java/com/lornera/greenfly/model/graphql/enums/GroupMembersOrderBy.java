/*
 * Sort orders for a group's member list, arranged as six ascending and descending pairs.
 * getEntries returns all twelve in declaration order, with ascending before descending for each
 * key.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GroupMembersOrderBy {
    MEMBER_NAME_ASC,
    MEMBER_NAME_DESC,
    TOTAL_RESPONSES_ASC,
    TOTAL_RESPONSES_DESC,
    TOTAL_SHARES_ASC,
    TOTAL_SHARES_DESC,
    LAST_REQUEST_DATE_ASC,
    LAST_REQUEST_DATE_DESC,
    LAST_LOGIN_DATE_ASC,
    LAST_LOGIN_DATE_DESC,
    NOTIFICATIONS_ENABLED_ASC,
    NOTIFICATIONS_ENABLED_DESC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
