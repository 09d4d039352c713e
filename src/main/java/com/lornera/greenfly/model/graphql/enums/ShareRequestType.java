package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Unlike MediaType, this enum has LINK and no ANY.
 */
public enum ShareRequestType {
    VIDEO,
    IMAGE,
    LINK;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
