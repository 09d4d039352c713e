/*
 * Holds one page of gallery downloaders: a type name, nullable items, a nullable total and
 * optional pagination details. Its fields describe how each value is found in the response.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class GalleryDownloaders(
  val typename: String,
  val items: List<Item3?>?,
  val total: Int?,
  val pagination: Pagination6?
) {
  override fun toString(): String =
      "GalleryDownloaders(__typename=$typename, items=$items, total=$total, pagination=$pagination)"

  companion object {
    /**
     * Pagination is declared with ResponseField.forObject directly, with no arguments or
     * conditions, and marked nullable, like items and total.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseFieldFactory.forInt("total", "total", true),
      ResponseField.forObject("pagination", "pagination", null, true, null)
    )
  }
}
