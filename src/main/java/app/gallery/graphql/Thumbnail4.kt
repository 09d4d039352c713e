/*
 * Another thumbnail type with a required typename and an optional URL. Its toString label is plain
 * Thumbnail.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Thumbnail4(
  val typename: String,
  val url: String?
) {
  override fun toString(): String = "Thumbnail(__typename=$typename, url=$url)"

  companion object {
    val fields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", emptyMap(),
        false, emptyList()),
        ResponseField.forString("url", "url", emptyMap(), true,
        emptyList()))
  }
}
