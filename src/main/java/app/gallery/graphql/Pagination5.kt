/*
 * Holds the pagination part of a gallery collection reply, limited to the totalResults count that
 * GalleryCollectionTotalResultsQuery requests.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Pagination5(
    val __typename: String,
    val totalResults: Int
) {

    override fun toString(): String = "Pagination(__typename=" + __typename + ", totalResults=" + totalResults + ")"

    companion object {
        /**
         * Both entries are non-optional, which is why totalResults is a plain Int.
         */
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()), ResponseField.forInt("totalResults", "totalResults", emptyMap(), false, emptyList()))
    }
}
