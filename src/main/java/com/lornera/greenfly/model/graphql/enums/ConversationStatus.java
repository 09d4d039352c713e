package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Two states only; a new state would need handling wherever this enum is switched on.
 */
public enum ConversationStatus {
    ACTIVE,
    DISABLED;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
