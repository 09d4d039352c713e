/*
 * Holds the aiOptOut object in the opt-out mutation's reply: its GraphQL type name and the holder
 * for its aiUserStatus fragment fields.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class AiOptOut(
    val __typename: String,
    @JvmField val fragments: AiUserStatusFragmentsRef
) {

    companion object {
        @JvmField val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()))
    }
}
