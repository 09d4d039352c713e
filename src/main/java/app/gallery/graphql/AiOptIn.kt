/*
 * Holds the aiOptIn object from the opt-in mutation response, made of its GraphQL type name and
 * fragment data that carries the AI user status.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class AiOptIn(
    val typename: String,
    val fragments: AiUserStatusFragments2,
) {
    override fun toString(): String = "AiOptIn(__typename=$typename, fragments=$fragments)"
    companion object { val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList())) }
}
