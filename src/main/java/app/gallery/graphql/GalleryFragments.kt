/*
 * Carries the GalleryFields fragment of a gallery result; FIELDS holds a single fragment
 * descriptor keyed on __typename in place of ordinary field entries.
 */
package app.gallery.graphql

import ai.user.status.GalleryFields
import com.apollographql.apollo.api.ResponseField

data class GalleryFragments(val galleryFields: GalleryFields) {
    // Printed under the GraphQL type name
    override fun toString(): String = "Fragments(galleryFields=$galleryFields)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
    }
}
