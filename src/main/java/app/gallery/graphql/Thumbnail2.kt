/*
 * Holds a thumbnail's __typename and optional url as read from a GraphQL response.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
data class Thumbnail2(
    val typename: String,
    val url: String?
) {
    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString(
                "url",
                "url",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Thumbnail(__typename=$typename, url=$url)"
    }
}
