/*
 * Thumbnail object with a required type name and an optional url. Its FIELDS match AltThumbnail's,
 * but toString prints it as Thumbnail.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Thumbnail3(
    val typename: String,
    val url: String?,
) {
    override fun toString(): String = "Thumbnail(__typename=$typename, url=$url)"
    companion object { val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("url","url", emptyMap(), true, emptyList())) }
}
