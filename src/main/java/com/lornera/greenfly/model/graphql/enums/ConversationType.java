/*
 * Kinds of conversation, each holding a camelCase string that getMixpanel returns. These strings
 * are kept apart from the constant names, so renaming a constant leaves them unchanged.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ConversationType {
    SUPPORT("support"),
    DIRECT_MESSAGE("directMessage"),
    THREAD("thread");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String mixpanel;

    ConversationType(String mixpanel) {
        this.mixpanel = mixpanel;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getMixpanel() {
        return this.mixpanel;
    }
}
