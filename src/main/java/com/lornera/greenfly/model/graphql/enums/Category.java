package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import com.lornera.greenfly.R;

import na.a_2;

/**
 * Each category holds a string resource id, so any label shown for it comes from resources rather
 * than from the constant's name.
 */
public enum Category {
    POST(R.string.category_post),
    IMPORT(R.string.category_import),
    UPLOAD(R.string.category_upload),
    FAN(R.string.category_fan),
    RESPONSE(R.string.category_response),
    PUBLISHED(R.string.category_published);

    private static final a_2 $ENTRIES = x_2.a(values());
    private final int nameId;

    /**
     * The id is fixed per constant and never changes after construction.
     */
    Category(int nameId) {
        this.nameId = nameId;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
