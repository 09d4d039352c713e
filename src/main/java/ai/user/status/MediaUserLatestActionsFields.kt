/*
 * Describes one record of a user's latest actions on a media item. A data class holds ids, four
 * DATE-typed action fields and a nested User. It is paired with a FIELDS array that gives each
 * property's response name, scalar kind and nullability in constructor order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

public data class MediaUserLatestActionsFields(
  public val `__typename`: String,
  public val organizationId: String?,
  public val companyId: String?,
  public val mediaId: String?,
  public val userId: String?,
  public val viewed: Any?,
  public val downloaded: Any?,
  public val favorited: Any?,
  public val shared: Any?,
  public val user: User?,
) {
  public companion object {
    /**
     * Every ID entry here is flagged nullable, unlike User.id. The four action fields use the DATE
     * custom scalar, so their values stay untyped as Any?, not Boolean as in MediaFields.
     */
    public val FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("organizationId",
          "organizationId", true, IdScalarType.ID),
      ResponseFieldFactory.forCustomType("companyId",
          "companyId", true, IdScalarType.ID),
      ResponseFieldFactory.forCustomType("mediaId",
          "mediaId", true, IdScalarType.ID),
      ResponseFieldFactory.forCustomType("userId",
          "userId", true, IdScalarType.ID),
      ResponseFieldFactory.forCustomType("viewed",
          "viewed", true, IdScalarType.DATE),
      ResponseFieldFactory.forCustomType("downloaded",
          "downloaded", true, IdScalarType.DATE),
      ResponseFieldFactory.forCustomType("favorited",
          "favorited", true, IdScalarType.DATE),
      ResponseFieldFactory.forCustomType("shared",
          "shared", true, IdScalarType.DATE),
      ResponseField.forObject("user", "user", null, true, null),
    )
  }
}
