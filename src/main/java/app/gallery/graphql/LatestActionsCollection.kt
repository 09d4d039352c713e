/*
 * Models one page of a user's latest media actions: the typename, an optional list of
 * ItemWithLatestActionsFields, an optional total and optional Pagination3 data, with the
 * descriptors used to read them.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class LatestActionsCollection(
        val typeName: String,
        val items: List<ItemWithLatestActionsFields>?,
        val total: Int?,
        val pagination: Pagination3?
) {
    override fun toString() =
            "MediaUserLatestActionsCollection(__typename=" + typeName + ", items=" + items + ", total=" + total +
                    ", pagination=" + pagination + ")"

    companion object {
        /**
         * Named FIELDS in upper case, unlike most sibling classes that use fields, so callers must
         * use this exact name. Only __typename is required; items, total and pagination are
         * optional, matching the nullable properties.
         */
        val FIELDS: Array<ResponseField> =
                arrayOf(
                        ResponseFieldFactory.forString(responseName = "__typename", fieldName = "__typename", optional = false),
                        ResponseFieldFactory.forList(responseName = "items", fieldName = "items", arguments = null, optional = true),
                        ResponseFieldFactory.forInt(responseName = "total", fieldName = "total", optional = true),
                        ResponseField.forObject(responseName = "pagination", fieldName = "pagination", arguments = null, optional = true, conditions = null)
                )
    }
}
