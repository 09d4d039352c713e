package app.gallery.graphql

import api.ResponseField
import api.ResponseFieldType

/**
 * Its fragments are read from the same object as the typename.
 */
data class ItemWithFragments(
    val typename: String,
    val fragments: GalleryFieldsFragments2
) {
    companion object {
        /**
         * Both entries read __typename; the second serves as the anchor from which the fragment
         * data is read.
         */
        val FIELDS = arrayOf(
            ResponseField(
                ResponseFieldType.STRING, "__typename", "__typename", emptyMap(), false, emptyList()
            ),
            ResponseField(
                ResponseFieldType.STRING, "__typename", "__typename", emptyMap(), false, emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Item(__typename=" + typename + ", fragments=" + fragments + ")"
    }
}
