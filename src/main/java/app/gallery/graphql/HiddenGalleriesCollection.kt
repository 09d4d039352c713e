package app.gallery.graphql

import api.ResponseField
import api.ResponseFieldType
import collections.EmptyList
import collections.EmptyList2

/**
 * Only the hidden-gallery count is fetched; total may be null.
 */
data class HiddenGalleriesCollection(
  val typename: String,
  val total: Int?
) {
  /**
   * Prints the GraphQL type name rather than the class name.
   */
  override fun toString(): String = "HiddenGalleriesCollection(__typename=$typename, total=$total)"

  companion object {
    /**
     * __typename is required; total is nullable.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.STRING, "__typename",
        "__typename", EmptyList2.map,
        false, EmptyList.list),
        ResponseField(ResponseFieldType.INT, "total", "total", EmptyList2.map, true,
        EmptyList.list))
  }
}
