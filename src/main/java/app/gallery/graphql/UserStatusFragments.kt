/*
 * Wraps AiUserStatus2 fragment data, with the same shape and schema as AiUserStatusFragments. It
 * is used by AiStatusSummary.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import ai.user.status.AiUserStatus2

data class UserStatusFragments(
    val aiUserStatus: AiUserStatus2
) {
    companion object {
        /**
         * A single fragment field on __typename with no type conditions.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Fragments(aiUserStatus=$aiUserStatus)"
    }
}
