/*
 * Wraps the parsed GalleryFields fragment so a gallery item can expose it through one fragments
 * property.
 */
package app.gallery.graphql

import ai.user.status.GalleryFields
import com.apollographql.apollo.api.ResponseField

data class GalleryFieldsFragments(
        val galleryFields: GalleryFields
) {
    override fun toString() =
            "Fragments(galleryFields=" + galleryFields + ")"

    companion object {
        /**
         * A single fragment descriptor keyed on __typename with no type conditions, so it is read
         * for every item type.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseField.forFragment(
                                responseName = "__typename",
                                fieldName = "__typename",
                                conditions = emptyList()
                        )
                )
    }
}
