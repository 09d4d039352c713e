/*
 * Models a gallery item as its GraphQL type name plus GalleryFieldsFragments3, which carries the
 * parsed galleryFields fragment; fragments is exposed to Java as a plain field.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class GalleryItem(
    val __typename: String,
    @JvmField val fragments: GalleryFieldsFragments3,
) {
    override fun toString(): String = "Item(__typename=${__typename}, fragments=$fragments)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
