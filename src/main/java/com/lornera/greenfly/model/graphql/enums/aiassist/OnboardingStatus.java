/*
 * Defines three status constants and exposes them through getEntries as one list, built once from
 * values() in declaration order.
 */
package com.lornera.greenfly.model.graphql.enums.aiassist;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OnboardingStatus {
    NEW,
    PROCESSED,
    INVALID_HEADSHOT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(OnboardingStatus.values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
