package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Only two states, so code that switches on this enum covers every case with both.
 */
public enum AnnouncementStatus {
    ACTIVE,
    STOPPED;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
