/*
 * Holds one item's typename and its optional Thumbnail4 object, with descriptors in constructor
 * order.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ThumbnailItem2(
    val typename: String,
    val thumbnail: Thumbnail4?
) {
    companion object {
        /**
         * Only the thumbnail entry is marked optional, matching the nullable Thumbnail4 property.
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
     * Prints with the label "Item1(".
     */
    override fun toString(): String {
        return "Item1(__typename=" + typename + ", thumbnail=" + thumbnail + ")"
    }
}
