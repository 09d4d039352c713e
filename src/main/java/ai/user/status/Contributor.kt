/*
 * Holds a person from a GraphQL response with first, last and full names, an id and a photo, and
 * FIELDS lists the same properties in constructor order, reading id through the ID custom scalar.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class Contributor(
  val typename: String,
  val firstName: String?,
  val lastName: String?,
  val name: String?,
  val id: String,
  val photo: String?
) {
  override fun toString(): String =
      "Contributor(__typename=$typename, firstName=$firstName, lastName=$lastName, name=$name, id=$id" +
          ", photo=$photo)"

  companion object {
    /**
     * Nothing here derives name from firstName and lastName, so each is read on its own and any of
     * them may be null.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forString("firstName", "firstName", true),
        ResponseFieldFactory.forString("lastName", "lastName", true),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("photo", "photo", true)
    )
  }
}
