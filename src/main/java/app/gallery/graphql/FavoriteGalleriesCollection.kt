/*
 * Holds a favourite-galleries result that carries only its GraphQL type name and a nullable total
 * count, described by FIELDS in the same order.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class FavoriteGalleriesCollection(val __typename: String, val total: Int?) {
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forInt("total", "total", null, true, null)
        )
    }
}
