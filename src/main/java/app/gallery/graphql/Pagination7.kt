/*
 * Pagination details of a gallery page: the typename plus total pages, total results, current page
 * and page size, all non-null.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class Pagination7(
  val typename: String,
  val totalPages: Int,
  val totalResults: Int,
  val page: Int,
  val pageSize: Int
) {
  override fun toString(): String =
    "Pagination(__typename=$typename, totalPages=$totalPages, totalResults=$totalResults, page=$page, pageSize=$pageSize)"

  companion object {
    /**
     * Each entry's flag is false, which mirrors the non-null properties. The five entries follow
     * constructor order.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forInt("totalPages", "totalPages", false),
      ResponseFieldFactory.forInt("totalResults", "totalResults", false),
      ResponseFieldFactory.forInt("page", "page", false),
      ResponseFieldFactory.forInt("pageSize", "pageSize", false)
    )
  }
}
