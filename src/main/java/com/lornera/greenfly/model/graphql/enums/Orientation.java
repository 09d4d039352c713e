package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import com.lornera.greenfly.R;

import na.a_2;

import p8.b_2;

/**
 * The annotation value is lowercase with the uppercase alternate, for example "landscape" and
 * "LANDSCAPE".
 */
public enum Orientation {
    @b_2(alternate = "LANDSCAPE", value = "landscape")
    LANDSCAPE(R.string.landscape),
    @b_2(alternate = "PORTRAIT", value = "portrait")
    PORTRAIT(R.string.portrait),
    @b_2(alternate = "ANY", value = "any")
    ANY(R.string.any);

    private static final a_2 $ENTRIES = x_2.a(values());
    private final int nameId;

    /**
     * nameId points to the display label resource for this orientation.
     */
    Orientation(int nameId) {
        this.nameId = nameId;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
