package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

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
    val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", emptyMap(),
        false, emptyList()),
        ResponseField.forInt("total", "total", emptyMap(), true,
        emptyList()))
  }
}
