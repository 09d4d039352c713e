/*
 * Separates ordinary conversation messages from the events that record a user being added or
 * removed. getEntries lists all three.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ConversationMessageType {
    MESSAGE,
    USER_ADDED,
    USER_REMOVED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
