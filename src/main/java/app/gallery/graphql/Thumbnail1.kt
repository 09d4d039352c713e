/*
 * Holds a thumbnail's typename and URL. The typename is required, and the URL may be null.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Thumbnail1(
  val typename: String,
  val url: String?
) {
  override fun toString(): String = "Thumbnail1(__typename=$typename, url=$url)"

  companion object {
    val fields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", emptyMap(),
        false, emptyList()),
        ResponseField.forString("url", "url", emptyMap(), true,
        emptyList()))
  }
}
