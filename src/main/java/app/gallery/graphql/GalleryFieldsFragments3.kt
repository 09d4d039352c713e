package app.gallery.graphql

import ai.user.status.GalleryFields2
import m3.B_2
import m3.C_2

/**
 * Wraps the galleryFields fragment that a gallery item carries.
 */
data class GalleryFieldsFragments3(
    val galleryFields: GalleryFields2,
) {
    override fun toString(): String = "Fragments(galleryFields=$galleryFields)"

    companion object {
        /**
         * Only __typename is declared here, as a FRAGMENT field; the fragment's own fields are
         * read by GalleryFields2.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
