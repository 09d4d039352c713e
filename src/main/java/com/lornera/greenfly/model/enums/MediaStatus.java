/*
 * Media processing states that Gson maps to and from lower camel case JSON strings such as
 * deleteRequested.
 */
package com.lornera.greenfly.model.enums;

import com.google.gson.annotations.SerializedName;

public enum MediaStatus {
    @SerializedName("submitted")
    SUBMITTED,

    @SerializedName("processing")
    PROCESSING,

    @SerializedName("deleteRequested")
    DELETE_REQUESTED,

    @SerializedName("deleted")
    DELETED;

}
