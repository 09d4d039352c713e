package app.gallery.graphql

import m3.B_2
import m3.ResponseField

/**
 * url is nullable in both the property and its field entry; only __typename is required.
 */
data class AltThumbnail(
    val typename: String,
    val url: String?,
) {
    override fun toString(): String = "Thumbnail1(__typename=$typename, url=$url)"
    companion object { val FIELDS = arrayOf(ResponseField(B_2.STRING,"__typename","__typename", emptyMap(), false, emptyList()), ResponseField(B_2.STRING,"url","url", emptyMap(), true, emptyList())) }
}
