/*
 * Pairs a typename with the GalleryFieldsFragments2 fragment data for one item, plus the field
 * descriptors used when reading it.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ItemWithFragments(
    val typename: String,
    val fragments: GalleryFieldsFragments2
) {
    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", emptyMap(), false, emptyList()
            ),
            ResponseField.forString(
                "__typename", "__typename", emptyMap(), false, emptyList()
            )
        )
    }

    /**
     * Prints the label "Item(" and relies on the fragments object's own toString.
     */
    override fun toString(): String {
        return "Item(__typename=" + typename + ", fragments=" + fragments + ")"
    }
}
