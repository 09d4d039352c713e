/*
 * Priority levels with a single value, mapped by Gson to and from normal.
 */
package com.lornera.greenfly.model.enums;

import com.google.gson.annotations.SerializedName;

public enum Priority {
    @SerializedName("normal")
    NORMAL;

}
