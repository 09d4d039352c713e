/*
 * Holds a media item's GraphQL __typename and its MediaFragments wrapper. The field schema is
 * exposed as a static array for the response reader.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
data class Item(
    val typename: String,
    val fragments: MediaFragments
) {
    companion object {
        /**
         * Both entries declare __typename as a required string with no arguments or conditions.
         */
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
        return "Item(__typename=$typename, fragments=$fragments)"
    }
}
