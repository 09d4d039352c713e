/*
 * Holds a thumbnail object from a GraphQL response with a required id and an optional url, and
 * GalleryFields nests it for its thumbnail field.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class Thumbnail2(
  val typename: String,
  val id: String,
  val url: String?
) {
  /**
   * Prints as Thumbnail, without the 2 in the class name.
   */
  override fun toString(): String =
      "Thumbnail(__typename=$typename, id=$id, url=$url)"

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("url", "url", true)
    )
  }
}
