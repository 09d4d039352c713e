/*
 * Wraps the GalleryFields fragment data of a result object; its only FIELDS entry is a fragment
 * descriptor on __typename rather than a plain field.
 */
package app.gallery.graphql

import ai.user.status.GalleryFields
import com.apollographql.apollo.api.ResponseField

data class GalleryFieldsFragments2(val galleryFields: GalleryFields) {
    // Printed under the GraphQL type name
    override fun toString(): String = "Fragments(galleryFields=$galleryFields)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
    }
}
