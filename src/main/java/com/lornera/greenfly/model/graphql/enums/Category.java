/*
 * Content categories, each tied to the Android string resource ID of its display label, which
 * getNameId returns. getEntries returns all six constants in declaration order, and a list built
 * from it shows them in that order.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;

public enum Category {
    POST(R.string.category_post),
    IMPORT(R.string.category_import),
    UPLOAD(R.string.category_upload),
    FAN(R.string.category_fan),
    RESPONSE(R.string.category_response),
    PUBLISHED(R.string.category_published);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameId;

    Category(int nameId) {
        this.nameId = nameId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
