/*
 * Holds a gallery result as its non-null GraphQL type name plus a GalleryFragments wrapper that
 * carries the gallery fields; the FIELDS entries describe __typename only.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Gallery2(val __typename: String, val fragments: GalleryFragments) {
    // Printed under the GraphQL type name
    override fun toString(): String = "Gallery(__typename=$__typename, fragments=$fragments)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null)
        )
    }
}
