/*
 * Holds one item's typename and its optional Thumbnail1 object, with descriptors in constructor
 * order.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ThumbnailItemAlt(
    val typename: String,
    val thumbnail: Thumbnail1?
) {
    companion object {
        /**
         * Only the thumbnail entry is marked optional, matching the nullable Thumbnail1 property.
         */
        val FIELDS = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", emptyMap(), false, emptyList()
            ),
            ResponseField.forObject(
                "thumbnail",
                "thumbnail",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    /**
     * Prints with the label "Item2(".
     */
    override fun toString(): String {
        return "Item2(__typename=" + typename + ", thumbnail=" + thumbnail + ")"
    }
}
