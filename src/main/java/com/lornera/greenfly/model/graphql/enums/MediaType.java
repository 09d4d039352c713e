package com.lornera.greenfly.model.graphql.enums;

import A6.x_2;

import com.lornera.greenfly.R;

import na.a_2;

import p8.b_2;

/**
 * The annotation value is uppercase and the alternate lowercase, the reverse of MediaRequested's
 * pairing.
 */
public enum MediaType {
    @b_2(alternate = "image", value = "IMAGE")
    IMAGE(R.string.media_type_image, R.string.media_type_request_name_img),
    @b_2(alternate = "video", value = "VIDEO")
    VIDEO(R.string.media_type_video, R.string.media_type_request_name_vid),
    @b_2(alternate = "any", value = "ANY")
    ANY(R.string.media_type_any, R.string.media_type_request_name_any);

    private static final a_2 $ENTRIES = x_2.a(values());
    private final int nameId;
    private final int requestName;

    /**
     * nameId is a short label resource; requestName is the resource naming a request of this media
     * type.
     */
    MediaType(int nameId, int requestName) {
        this.nameId = nameId;
        this.requestName = requestName;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }

    public final int getRequestName() {
        return this.requestName;
    }
}
