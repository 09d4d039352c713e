package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Declaration order differs from Category's; never convert between the two by ordinal.
 */
public enum MediaCategory {
    RESPONSE,
    POST,
    UPLOAD,
    VERSION,
    IMPORT;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
