/*
 * Wraps the parsed UserFields fragment so a user profile can expose it through one fragments
 * property.
 */
package app.gallery.graphql

import ai.user.status.UserFields
import com.apollographql.apollo.api.ResponseField

data class UserFieldsFragments(
        val userFields: UserFields
) {
    override fun toString() =
            "Fragments(userFields=" + userFields + ")"

    companion object {
        /**
         * One fragment descriptor keyed on __typename with no type conditions, so the fragment is
         * read for any user type.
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
