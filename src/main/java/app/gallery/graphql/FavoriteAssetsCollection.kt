/*
 * Holds a favourite-assets result as its GraphQL type name, an untyped nullable item list and a
 * nullable total; FIELDS lists the same three in constructor order, and only __typename is
 * required.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class FavoriteAssetsCollection(val __typename: String, @JvmField val items: List<*>?, @JvmField val total: Int?) {
    companion object {
        @JvmField val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("items", "items", null, true, null),
            ResponseField.forInt("total", "total", null, true, null)
        )
    }
}
