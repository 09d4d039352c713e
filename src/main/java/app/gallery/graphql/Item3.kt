/*
 * Pairs an item's type name with its Fragments3 fragment data. Its field table describes the
 * __typename key used to read it.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Item3(
  val typename: String,
  val fragments: Fragments3
) {
  override fun toString(): String = "Item(__typename=$typename, fragments=$fragments)"

  companion object {
    /**
     * Both entries describe the non-null __typename string with empty arguments and no conditions.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString(
        "__typename",
        "__typename",
        emptyMap(),
        false,
        emptyList()
      ),
      ResponseField.forString(
        "__typename",
        "__typename",
        emptyMap(),
        false,
        emptyList()
      )
    )
  }
}
