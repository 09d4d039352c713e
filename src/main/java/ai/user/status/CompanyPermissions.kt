package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

/**
 * Only id and typename are required; name, logo and permissions may be null.
 */
data class CompanyPermissions(
  val typename: String,
  val id: String,
  val name: String?,
  val logoUrl: String?,
  val permissions: List<Any>?
) {
  override fun toString(): String =
      "Company(__typename=$typename, id=$id, name=$name, logoUrl=$logoUrl, permissions=$permissions)"

  companion object {
    /**
     * The nullability flags here must match the Kotlin types: false for String, true for String?.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.g("__typename", "__typename", false),
        ResponseFieldFactory.b("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.g("name", "name", true),
        ResponseFieldFactory.g("logoUrl", "logoUrl", true),
        ResponseFieldFactory.e("permissions", "permissions", null, true)
    )
  }
}
