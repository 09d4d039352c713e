/*
 * Represents one gallery item as its GraphQL typename plus a GalleryFieldsFragments wrapper, so
 * the item's data lives in the GalleryFields fragment rather than in fields of its own.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ItemWithGalleryFields(
        val typeName: String,
        val fragments: GalleryFieldsFragments
) {
    /**
     * Output starts with Item1, not the class name.
     */
    override fun toString() =
            "Item1(__typename=" + typeName + ", fragments=" + fragments + ")"

    companion object {
        /**
         * Both entries are required, argument-free string descriptors under the response key
         * __typename with no type conditions; the fragment itself is described by
         * GalleryFieldsFragments.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseField.forString(
                                responseName = "__typename",
                                fieldName = "__typename",
                                arguments = emptyMap(),
                                optional = false,
                                conditions = emptyList()
                        ),
                        ResponseField.forString(
                                responseName = "__typename",
                                fieldName = "__typename",
                                arguments = emptyMap(),
                                optional = false,
                                conditions = emptyList()
                        )
                )
    }
}
