/*
 * Wraps the userFields fragment data of a user object, read through one fragment entry keyed by
 * __typename.
 */
package app.gallery.graphql

import ai.user.status.UserFields
import com.apollographql.apollo.api.ResponseField

data class Fragments2(val userFields: UserFields) {

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", emptyList()))
    }
}
