package com.lornera.greenfly.model.graphql

import java.io.Serializable

/**
 * The signed-in user as the inbox and profile queries return it: the AI-assist status.
 */
class CurrentUser : Serializable {
    var aiStatus: AiUserStatus? = null
}
