/*
 * Wraps the userFields fragment data for an item, so an item's fragment contents travel as one
 * value.
 */
package app.gallery.graphql

import ai.user.status.UserFields
import com.apollographql.apollo.api.ResponseField

data class Fragments3(
  val userFields: UserFields
) {
  override fun toString(): String = "Fragments(userFields=$userFields)"

  companion object {
    /**
     * Declares one fragment entry under __typename with no type conditions, so nothing restricts
     * which typename selects the fragment.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forFragment(
        "__typename",
        "__typename",
        emptyList()
      )
    )
  }
}
