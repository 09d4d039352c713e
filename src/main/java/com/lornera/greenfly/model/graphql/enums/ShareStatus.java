/*
 * States of a share, as five bare constants. getEntries returns them in declaration order,
 * beginning with PENDING.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ShareStatus {
    PENDING,
    REQUESTED,
    SHARED,
    INITIATED,
    EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
