package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import com.lornera.greenfly.R;

import na.a_2;

import p8.b_2;

/**
 * Annotation values match the constant names exactly, so a rename must keep the annotated string
 * in place.
 */
public enum DateSortType {
    @b_2("CAPTURE_DATE")
    CAPTURE_DATE(R.string.mixpanel_capture_date),
    @b_2("ADDED_DATE")
    ADDED_DATE(R.string.mixpanel_added_date);

    private static final a_2 $ENTRIES = x_2.a(values());
    private final int nameId;

    /**
     * nameId points to a string resource used for this sort type.
     */
    DateSortType(int nameId) {
        this.nameId = nameId;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
