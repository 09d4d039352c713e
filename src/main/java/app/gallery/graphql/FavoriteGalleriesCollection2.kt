/*
 * Holds only the typename and the optional count of the favourite galleries collection, and asks
 * for no items.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class FavoriteGalleriesCollection2(
  val typename: String,
  val total: Int?
) {
  override fun toString(): String = "FavoriteGalleriesCollection(__typename=$typename, total=$total)"

  companion object {
    /**
     * total is marked optional, so a missing or null count maps to a null Int.
     */
    val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", emptyMap(),
        false, emptyList()),
        ResponseField.forInt("total", "total", emptyMap(), true,
        emptyList()))
  }
}
