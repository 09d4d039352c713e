package app.gallery.graphql

import m3.B_2
import m3.C_2

/**
 * Wrapper pairing a type name with its fragments.
 */
data class Item3(
  val typename: String,
  val fragments: Fragments3
) {
  override fun toString(): String = "Item(__typename=$typename, fragments=$fragments)"

  companion object {
    /**
     * Both entries read __typename as a non-null string; the second one supplies the fragment
     * data.
     */
    val fields: Array<C_2> = arrayOf(
      C_2(
        B_2.STRING,
        "__typename",
        "__typename",
        emptyMap(),
        false,
        emptyList()
      ),
      C_2(
        B_2.STRING,
        "__typename",
        "__typename",
        emptyMap(),
        false,
        emptyList()
      )
    )
  }
}
