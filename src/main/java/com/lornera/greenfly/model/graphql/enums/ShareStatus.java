package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Declaration order sets the ordinal values; add new states at the end.
 */
public enum ShareStatus {
    PENDING,
    REQUESTED,
    SHARED,
    INITIATED,
    EXPIRED;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
