/*
 * Dates by which media can be sorted, each tied to an Android string resource ID that getNameId
 * returns. The SerializedName values repeat the constant names, so the JSON spelling stays fixed
 * even if a constant is renamed.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum DateSortType {
    @SerializedName("CAPTURE_DATE")
    CAPTURE_DATE(R.string.mixpanel_capture_date),
    @SerializedName("ADDED_DATE")
    ADDED_DATE(R.string.mixpanel_added_date);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameId;

    DateSortType(int nameId) {
        this.nameId = nameId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
