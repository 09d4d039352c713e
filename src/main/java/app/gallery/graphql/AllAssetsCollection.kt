/*
 * Describes one all-assets result, with a type name, a nullable list of nullable items and a
 * nullable total. Its field table tells the reader which response key goes with each value.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class AllAssetsCollection(
  val typename: String,
  val items: List<AllAssetsItem?>?,
  val total: Int?
) {
  override fun toString(): String =
      "AllAssetsCollection(__typename=$typename, items=$items, total=$total)"

  companion object {
    /**
     * The entries follow the constructor order. The boolean matches each property's nullability:
     * false for the required __typename and true for items and total.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseFieldFactory.forInt("total", "total", true)
    )
  }
}
