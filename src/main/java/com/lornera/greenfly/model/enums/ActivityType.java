/*
 * Activity kinds that Gson reads from and writes to JSON using the exact upper-case names in the
 * annotations.
 */
package com.lornera.greenfly.model.enums;

import com.google.gson.annotations.SerializedName;

public enum ActivityType {
    @SerializedName("QUESTION")
    QUESTION,

    @SerializedName("VIDEO_RESPONSE")
    VIDEO_RESPONSE,

    @SerializedName("VIDEO_COMMENT")
    VIDEO_COMMENT;

}
