/*
 * Holds a response object's GraphQL __typename together with its AiUserStatusFragments wrapper,
 * and publishes the field schema as a static array for the response reader.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
data class AiStatus(
    val typename: String,
    val fragments: AiUserStatusFragments
) {
    companion object {
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "AiStatus(__typename=$typename, fragments=$fragments)"
    }
}
