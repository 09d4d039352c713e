package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Declaration order sets the ordinal values; append new types rather than inserting them.
 */
public enum ConversationMessageType {
    MESSAGE,
    USER_ADDED,
    USER_REMOVED;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
