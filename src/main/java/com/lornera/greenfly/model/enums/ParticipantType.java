/*
 * Participant kinds, read from and written to JSON as company or user by Gson.
 */
package com.lornera.greenfly.model.enums;

import com.google.gson.annotations.SerializedName;

public enum ParticipantType {
    @SerializedName("company")
    COMPANY,

    @SerializedName("user")
    USER;

}
