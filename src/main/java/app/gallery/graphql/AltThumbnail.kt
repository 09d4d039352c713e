/*
 * Thumbnail object with a type name and an optional url. FIELDS marks url nullable and __typename
 * required, and toString prints it as Thumbnail1.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class AltThumbnail(
    val typename: String,
    val url: String?,
) {
    override fun toString(): String = "Thumbnail1(__typename=$typename, url=$url)"
    companion object { val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("url","url", emptyMap(), true, emptyList())) }
}
