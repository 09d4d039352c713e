package com.lornera.greenfly.model

import com.google.gson.Gson

/** A user's stored preference value (JSON), here whether an approval's first-view note was seen. */
class UserPreference {
    var isViewed = false

    companion object {
        @JvmStatic
        fun getRequestApprovalKey(id: String?): String = "requestApproval_$id"

        @JvmStatic
        fun fromString(value: String): UserPreference = Gson().fromJson(value, UserPreference::class.java) ?: UserPreference()
    }
}
