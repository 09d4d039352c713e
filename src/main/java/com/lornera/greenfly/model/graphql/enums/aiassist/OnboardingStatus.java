package com.lornera.greenfly.model.graphql.enums.aiassist;

import app.data.parse.EnumEntriesFactory;

import enumentries.EnumEntries;

public enum OnboardingStatus {
    NEW,
    PROCESSED,
    INVALID_HEADSHOT;

    /**
     * Built once when the enum class initialises, from values() in declaration order, so
     * reordering constants changes the order of the entries.
     */
    private static final EnumEntries entries = EnumEntriesFactory.create(OnboardingStatus.values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
