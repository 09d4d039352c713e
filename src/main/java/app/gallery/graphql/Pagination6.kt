package app.gallery.graphql

import m3.C_2

/**
 * Page metadata; every number is required.
 */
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
     * All four counts are declared non-null, so a null in the response fails parsing.
     */
    val fields: Array<C_2> = arrayOf(
      A6.p_2.g("__typename", "__typename", false),
      A6.p_2.d("page", "page", false),
      A6.p_2.d("pageSize", "pageSize", false),
      A6.p_2.d("totalPages", "totalPages", false),
      A6.p_2.d("totalResults", "totalResults", false)
    )
  }
}
