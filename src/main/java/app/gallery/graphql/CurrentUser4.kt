package app.gallery.graphql

import app.filter.IdScalarType
import m3.C_2

/**
 * Current user; name and photo may be absent.
 */
data class CurrentUser4(
  val typename: String,
  val id: String,
  val name: String?,
  val photo: String?
) {
  override fun toString(): String =
      "CurrentUser(__typename=$typename, id=$id, name=$name, photo=$photo)"

  companion object {
    /**
     * id uses the ID custom scalar adapter and is non-null.
     */
    val fields: Array<C_2> = arrayOf(
      A6.p_2.g("__typename", "__typename", false),
      A6.p_2.b("id", "id", false, IdScalarType.ID),
      A6.p_2.g("name", "name", true),
      A6.p_2.g("photo", "photo", true)
    )
  }
}
