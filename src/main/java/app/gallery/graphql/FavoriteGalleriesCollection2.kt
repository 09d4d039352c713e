package app.gallery.graphql

import api.ResponseField
import api.ResponseFieldType
import collections.EmptyList
import collections.EmptyList2

/**
 * Only the count of favorite galleries is fetched; no items are read.
 */
data class FavoriteGalleriesCollection2(
  val typename: String,
  val total: Int?
) {
  /**
   * Prints the GraphQL type name rather than the class name.
   */
  override fun toString(): String = "FavoriteGalleriesCollection(__typename=$typename, total=$total)"

  companion object {
    /**
     * __typename is required; total may be null.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.STRING, "__typename",
        "__typename", EmptyList2.map,
        false, EmptyList.list),
        ResponseField(ResponseFieldType.INT, "total", "total", EmptyList2.map, true,
        EmptyList.list))
  }
}
