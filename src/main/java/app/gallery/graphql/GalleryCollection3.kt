/*
 * Holds the galleryCollection object of the total-results reply: its type name, an optional total
 * count and optional pagination.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class GalleryCollection3(
    val __typename: String,
    @JvmField val total: Int?,
    @JvmField val pagination: Pagination5?
) {

    override fun toString(): String =
        "GalleryCollection(__typename=" + __typename + ", total=" + total + ", pagination=" + pagination + ")"

    companion object {
        /**
         * FIELDS follows the constructor order, and only __typename is non-optional, so total and
         * pagination may come back null.
         */
        @JvmField val FIELDS: Array<ResponseField> = arrayOf(ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forInt("total", "total", true),
            ResponseField.forObject("pagination", "pagination", null, true, null))
    }
}
