package app.gallery.graphql

import m3.B_2
import m3.C_2

/**
 * Gallery list item; fragments holds the galleryFields data.
 */
data class GalleryItem(
    val __typename: String,
    val fragments: GalleryFieldsFragments3,
) {
    override fun toString(): String = "Item(__typename=${__typename}, fragments=$fragments)"

    companion object {
        /**
         * The second __typename entry stands for the fragments and is read into the fragment
         * wrapper.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
            C_2(B_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
