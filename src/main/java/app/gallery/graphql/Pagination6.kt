/*
 * Holds the paging state of a list response: the current page, page size, page count and result
 * count, plus the type name. All of them are required.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class Pagination6(
  val typename: String,
  val page: Int,
  val pageSize: Int,
  val totalPages: Int,
  val totalResults: Int
) {
  override fun toString(): String =
      "Pagination(__typename=$typename, page=$page, pageSize=$pageSize, totalPages=$totalPages, totalResults=$totalResults)"

  companion object {
    /**
     * Every entry passes false, so all five values must be present in the response. For example,
     * page 2 with pageSize 20 and totalResults 45 comes with totalPages 3.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forInt("page", "page", false),
      ResponseFieldFactory.forInt("pageSize", "pageSize", false),
      ResponseFieldFactory.forInt("totalPages", "totalPages", false),
      ResponseFieldFactory.forInt("totalResults", "totalResults", false)
    )
  }
}
