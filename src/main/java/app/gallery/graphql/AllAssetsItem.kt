/*
 * Models a media collection item as read from a response: its GraphQL type name and a thumbnail
 * that may be absent.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class AllAssetsItem(
    val __typename: String,
    val thumbnail: Thumbnail2?,
) {
    override fun toString(): String = "Item1(__typename=${__typename}, thumbnail=$thumbnail)"

    companion object {
        /**
         * The thumbnail entry is optional, matching the nullable Thumbnail2 property; __typename
         * is required.
         */
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forObject("thumbnail", "thumbnail", emptyMap(), true, emptyList())
        )
    }
}
