/*
 * Wraps the AiUserStatus2 fragment data, which the response reader reaches through a single
 * fragment field on __typename.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import ai.user.status.AiUserStatus2

data class AiUserStatusFragments(
    val aiUserStatus: AiUserStatus2
) {
    companion object {
        /**
         * The empty list means the fragment is read with no type conditions.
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
