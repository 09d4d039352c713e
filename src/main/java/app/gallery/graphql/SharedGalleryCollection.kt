package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

/**
 * The count of shared galleries with new media, read by ResponseMapper kind 23; total may be null.
 */
data class SharedGalleryCollection(
    val typename: String,
    val total: Int?
) {
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forInt("total", "total", null, true, null)
        )
    }
}
