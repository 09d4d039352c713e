/*
 * Holds a company object with the same properties as CompanyPermissions plus a list of feature
 * strings, and FIELDS gives the GraphQL field for each property in constructor order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.CompanyPermission2
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class CompanyWithFeatures(
  val typename: String,
  val id: String,
  val name: String?,
  val logoUrl: String?,
  val permissions: List<CompanyPermission2?>?,
  val features: List<String?>?
) {
  /**
   * Prints the label Company, which CompanyPermissions also uses, so log lines from the two types
   * differ only by the trailing features entry.
   */
  override fun toString(): String =
      "Company(__typename=$typename, id=$id, name=$name, logoUrl=$logoUrl, permissions=$permissions" +
          ", features=$features)"

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forString("logoUrl", "logoUrl", true),
        ResponseFieldFactory.forList("permissions", "permissions", null, true),
        ResponseFieldFactory.forList("features", "features", null, true)
    )
  }
}
