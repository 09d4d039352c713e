/*
 * Defines two workflow constants, with and without a headshot, and a list of both built once from
 * values() in declaration order.
 */
package com.lornera.greenfly.model.graphql.enums.aiassist;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OptInWorkflow {
    WITH_HEADSHOT,
    WITHOUT_HEADSHOT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
