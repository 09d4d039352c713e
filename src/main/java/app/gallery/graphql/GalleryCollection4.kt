/*
 * Holds one page of a gallery collection: the GraphQL type name, an untyped item list, a
 * Pagination7 object and a total, all nullable except __typename. FIELDS lists them in constructor
 * order, so any reader or writer that goes by index must keep the two in step.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class GalleryCollection4(val __typename: String, val items: List<*>?, val pagination: Pagination7?, val total: Int?) {
    // Printed under the GraphQL type name
    override fun toString(): String = "GalleryCollection(__typename=$__typename, items=$items, pagination=$pagination, total=$total)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("items", "items", null, true, null),
            ResponseField.forObject("pagination", "pagination", null, true, null),
            ResponseField.forInt("total", "total", null, true, null)
        )
    }
}
