/*
 * Holds the creator nested in GalleryFields, with a required typename and id and an optional name
 * and photo.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class Creator(
  val typename: String,
  val id: String,
  val name: String?,
  val photo: String?
) {
  override fun toString(): String =
      "Creator(__typename=$typename, id=$id, name=$name, photo=$photo)"

  companion object {
    /**
     * Same shape as LastUpdatedBy, but kept as a separate type with its own toString label.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forString("photo", "photo", true)
    )
  }
}
