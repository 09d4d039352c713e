/*
 * Models one page of gallery results: the GraphQL typename, an optional list of
 * ItemWithGalleryFields, an optional total and optional Pagination4 data, plus the descriptors
 * Apollo reads them by.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class GalleryCollection2(
        val typeName: String,
        val items: List<ItemWithGalleryFields>?,
        val total: Int?,
        val pagination: Pagination4?
) {
    override fun toString() =
            "GalleryCollection(__typename=" + typeName + ", items=" + items + ", total=" + total + ", pagination=" + pagination + ")"

    companion object {
        /**
         * Descriptors follow constructor order; only __typename is required, while items, total
         * and pagination are optional and map to the nullable properties. ResponseFieldFactory
         * builds the first three entries and ResponseField the pagination object.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseFieldFactory.forString(responseName = "__typename", fieldName = "__typename", optional = false),
                        ResponseFieldFactory.forList(responseName = "items", fieldName = "items", arguments = null, optional = true),
                        ResponseFieldFactory.forInt(responseName = "total", fieldName = "total", optional = true),
                        ResponseField.forObject(responseName = "pagination", fieldName = "pagination", arguments = null, optional = true, conditions = null)
                )
    }
}
