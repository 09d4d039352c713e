/*
 * Permissions a user may hold within a company, each a bare constant. With no serialization
 * annotations, any name-based mapping must match these spellings exactly.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
