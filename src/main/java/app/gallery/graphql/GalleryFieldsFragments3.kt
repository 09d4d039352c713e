package app.gallery.graphql

import ai.user.status.GalleryFields
import com.apollographql.apollo.api.ResponseField

/**
 * Wraps the galleryFields fragment that a gallery item carries.
 */
data class GalleryFieldsFragments3(
    val galleryFields: GalleryFields,
) {
    override fun toString(): String = "Fragments(galleryFields=$galleryFields)"

    companion object {
        /**
         * Only __typename is declared here, as a FRAGMENT field; the fragment's own fields are
         * read by GalleryFields.
         */
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
    }
}
