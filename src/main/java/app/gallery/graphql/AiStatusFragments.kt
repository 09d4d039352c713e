/*
 * Wraps the parsed AiUserStatus2 fragment so a parent object can expose it through a single
 * fragments property.
 */
package app.gallery.graphql

import ai.user.status.AiUserStatus2
import com.apollographql.apollo.api.ResponseField

data class AiStatusFragments(
        val aiUserStatus: AiUserStatus2
) {
    override fun toString() =
            "Fragments(aiUserStatus=" + aiUserStatus + ")"

    companion object {
        /**
         * One fragment descriptor keyed on __typename with no type conditions, so the fragment
         * applies whatever the concrete type.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseField.forFragment(
                                responseName = "__typename",
                                fieldName = "__typename",
                                conditions = emptyList()
                        )
                )
    }
}
