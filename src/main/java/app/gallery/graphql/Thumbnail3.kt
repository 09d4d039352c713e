package app.gallery.graphql

import m3.B_2
import m3.ResponseField

/**
 * Same shape as AltThumbnail; only the text of toString differs.
 */
data class Thumbnail3(
    val typename: String,
    val url: String?,
) {
    override fun toString(): String = "Thumbnail(__typename=$typename, url=$url)"
    companion object { val FIELDS = arrayOf(ResponseField(B_2.STRING,"__typename","__typename", emptyMap(), false, emptyList()), ResponseField(B_2.STRING,"url","url", emptyMap(), true, emptyList())) }
}
