package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import na.a_2;

/**
 * Permission names are compared as written, so a rename breaks any lookup by name.
 */
public enum CompanyPermission {
    CREATE_SHARE_REQUEST,
    CREATE_MEDIA_REQUEST,
    DELETE_MEDIA,
    MANAGE,
    MANAGE_GALLERIES,
    MANAGE_MEDIA,
    POST,
    TAG_UPLOADS,
    VIEW_LIBRARY,
    VIEW_UPLOADS,
    CREATE_TAG,
    EDIT_MEDIA_TAGS,
    MANAGE_MESSAGING;

    private static final a_2 $ENTRIES = x_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
