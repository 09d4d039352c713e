/*
 * Media kinds, each holding two Android string resource IDs. One is the type's label, which
 * getNameId returns, and the other is its request name, which getRequestName returns.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;

import com.google.gson.annotations.SerializedName;

public enum MediaType {
    /**
     * Gson writes the uppercase value and also accepts the lowercase alternate when reading, the
     * reverse of MediaRequested. Either spelling decodes to the same constant.
     */
    @SerializedName(alternate = "image", value = "IMAGE")
    IMAGE(R.string.media_type_image, R.string.media_type_request_name_img),
    @SerializedName(alternate = "video", value = "VIDEO")
    VIDEO(R.string.media_type_video, R.string.media_type_request_name_vid),
    @SerializedName(alternate = "any", value = "ANY")
    ANY(R.string.media_type_any, R.string.media_type_request_name_any);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameId;
    private final int requestName;

    MediaType(int nameId, int requestName) {
        this.nameId = nameId;
        this.requestName = requestName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }

    public final int getRequestName() {
        return this.requestName;
    }
}
