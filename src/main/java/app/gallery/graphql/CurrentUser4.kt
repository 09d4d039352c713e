/*
 * Holds the current user's identity, name and photo as read from a response. The field table below
 * lists the keys and which ones may be absent.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class CurrentUser4(
  val typename: String,
  val id: String,
  val name: String?,
  val photo: String?
) {
  /**
   * The printed name is CurrentUser, not the class name, so log output shows the response type's
   * name.
   */
  override fun toString(): String =
      "CurrentUser(__typename=$typename, id=$id, name=$name, photo=$photo)"

  companion object {
    /**
     * Only __typename and id are required. The id goes through the IdScalarType.ID custom scalar,
     * not a plain string read, so its adapter comes from the client's scalar type setup.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
      ResponseFieldFactory.forString("name", "name", true),
      ResponseFieldFactory.forString("photo", "photo", true)
    )
  }
}
