package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Each type carries a fixed camelCase string, for example THREAD gives "thread".
 */
public enum ConversationType {
    SUPPORT("support"),
    DIRECT_MESSAGE("directMessage"),
    THREAD("thread");

    private static final a_2 $ENTRIES = x_2.a(values());
    private final String mixpanel;

    ConversationType(String mixpanel) {
        this.mixpanel = mixpanel;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the string given to the constructor, not name().
     */
    public final String getMixpanel() {
        return this.mixpanel;
    }
}
