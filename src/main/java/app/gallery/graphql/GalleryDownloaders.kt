package app.gallery.graphql

import m3.C_2

/**
 * A page of downloaders; items, total and pagination may each be absent.
 */
data class GalleryDownloaders(
  val typename: String,
  val items: List<CompanyUserField?>?,
  val total: Int?,
  val pagination: Pagination6?
) {
  override fun toString(): String =
      "GalleryDownloaders(__typename=$typename, items=$items, total=$total, pagination=$pagination)"

  companion object {
    /**
     * The order must match the constructor's property order; only __typename is declared non-null.
     */
    val fields: Array<C_2> = arrayOf(
      A6.p_2.g("__typename", "__typename", false),
      A6.p_2.e("items", "items", null, true),
      A6.p_2.d("total", "total", true),
      A6.p_2.f("pagination", "pagination", null, true, null)
    )
  }
}
