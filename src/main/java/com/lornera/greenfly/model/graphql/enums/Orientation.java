/*
 * Orientation choices for media, each linked through getNameId to the Android string resource ID
 * of its label.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum Orientation {
    /**
     * Gson writes lowercase names such as "landscape" and also reads the uppercase alternate. Both
     * spellings decode to the same constant.
     */
    @SerializedName(alternate = "LANDSCAPE", value = "landscape")
    LANDSCAPE(R.string.landscape),
    @SerializedName(alternate = "PORTRAIT", value = "portrait")
    PORTRAIT(R.string.portrait),
    @SerializedName(alternate = "ANY", value = "any")
    ANY(R.string.any);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameId;

    Orientation(int nameId) {
        this.nameId = nameId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
