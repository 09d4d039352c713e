package app.gallery.graphql

import m3.C_2

/**
 * Collection with no pagination; items and total may both be null.
 */
data class AllAssetsCollection(
  val typename: String,
  val items: List<AllAssetsItem?>?,
  val total: Int?
) {
  override fun toString(): String =
      "AllAssetsCollection(__typename=$typename, items=$items, total=$total)"

  companion object {
    /**
     * Entries follow constructor order; total is nullable.
     */
    val fields: Array<C_2> = arrayOf(
      A6.p_2.g("__typename", "__typename", false),
      A6.p_2.e("items", "items", null, true),
      A6.p_2.d("total", "total", true)
    )
  }
}
