/*
 * Defines three opt-in states, OPTED_IN, OPTED_OUT and NO_ACTION, and returns them from getEntries
 * as a list built once in declaration order.
 */
package com.lornera.greenfly.model.graphql.enums.aiassist;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OptInStatus {
    OPTED_IN,
    OPTED_OUT,
    NO_ACTION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(OptInStatus.values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
