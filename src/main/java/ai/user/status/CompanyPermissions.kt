/*
 * Holds a company object from a GraphQL response (an id, an optional name and logo, and a
 * permission list) and is the type GalleryFields holds for its company field.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.CompanyPermission2
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class CompanyPermissions(
  val typename: String,
  val id: String,
  val name: String?,
  val logoUrl: String?,
  val permissions: List<CompanyPermission2?>?
) {
  override fun toString(): String =
      "Company(__typename=$typename, id=$id, name=$name, logoUrl=$logoUrl, permissions=$permissions)"

  companion object {
    /**
     * Each boolean is true exactly where the property is nullable, so only __typename and id are
     * required.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forString("logoUrl", "logoUrl", true),
        ResponseFieldFactory.forList("permissions", "permissions", null, true)
    )
  }
}
