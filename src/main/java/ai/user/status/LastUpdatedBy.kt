/*
 * Holds who last updated a gallery as read from a GraphQL response, with a required typename and
 * id and an optional name and photo.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class LastUpdatedBy(
  val typename: String,
  val id: String,
  val name: String?,
  val photo: String?
) {
  override fun toString(): String =
      "LastUpdatedBy(__typename=$typename, id=$id, name=$name, photo=$photo)"

  companion object {
    /**
     * Matches Creator field for field, and the id goes through the ID custom scalar rather than
     * plain string reading.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forString("photo", "photo", true)
    )
  }
}
