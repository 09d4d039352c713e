package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Declaration order differs from the order names might suggest, so compare states by constant, not
 * by ordinal.
 */
public enum MediaStatus {
    UPLOADING,
    PROCESSING,
    HANDLER_PROCESSING,
    AVAILABLE,
    DELETED,
    DELETE_REQUESTED;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
