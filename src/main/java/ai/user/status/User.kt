/*
 * Holds the small user shape nested under MediaUserLatestActionsFields.user. FIELDS gives one
 * entry per property in declaration order, and only __typename and id are flagged non-nullable,
 * matching their non-null Kotlin types.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

public data class User(
  public val `__typename`: String,
  public val id: String,
  public val name: String?,
  public val photo: String?,
) {
  public companion object {
    public val FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("id",
          "id", false, IdScalarType.ID),
      ResponseFieldFactory.forString("name", "name", true),
      ResponseFieldFactory.forString("photo", "photo", true),
    )
  }
}
