package app.gallery.graphql

import ai.user.status.UserFields
import m3.B_2
import m3.C_2

/**
 * Holds the userFields fragment read from the same object.
 */
data class Fragments3(
  val userFields: UserFields
) {
  override fun toString(): String = "Fragments(userFields=$userFields)"

  companion object {
    /**
     * A single FRAGMENT entry under __typename; the fragment is resolved from the type name.
     */
    val fields: Array<C_2> = arrayOf(
      C_2(
        B_2.FRAGMENT,
        "__typename",
        "__typename",
        emptyMap(),
        false,
        emptyList()
      )
    )
  }
}
