/*
 * Holds one item's typename and its optional Thumbnail22 object, with descriptors in constructor
 * order.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ThumbnailItemThird(
    val typename: String,
    val thumbnail: Thumbnail22?
) {
    companion object {
        /**
         * Only the thumbnail entry is marked optional, matching the nullable Thumbnail22 property.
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
     * Prints with the label "Item3(".
     */
    override fun toString(): String {
        return "Item3(__typename=" + typename + ", thumbnail=" + thumbnail + ")"
    }
}
