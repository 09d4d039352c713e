/*
 * Same shape as Thumbnail1: a required typename and a URL that may be null, read through two
 * fields.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Thumbnail22(
  val typename: String,
  val url: String?
) {
  override fun toString(): String = "Thumbnail2(__typename=$typename, url=$url)"

  companion object {
    val fields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", emptyMap(),
        false, emptyList()),
        ResponseField.forString("url", "url", emptyMap(), true,
        emptyList()))
  }
}
