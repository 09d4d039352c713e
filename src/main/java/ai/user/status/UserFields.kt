/*
 * Models a fuller user record than User, adding first and last names, email and roles.
 * RESPONSE_FIELDS describes each property in the same order as the constructor, with __typename
 * and id the only non-nullable entries.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

public data class UserFields(
  public val `__typename`: String,
  public val id: String,
  public val name: String?,
  public val firstName: String?,
  public val lastName: String?,
  public val photo: String?,
  public val email: String?,
  public val roles: List<Any?>?,
) {
  public companion object {
    /**
     * roles is flagged nullable, so both the list and its untyped Any? elements may be null and
     * need checks before use.
     */
    public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("id",
          "id", false, IdScalarType.ID),
      ResponseFieldFactory.forString("name", "name", true),
      ResponseFieldFactory.forString("firstName", "firstName", true),
      ResponseFieldFactory.forString("lastName", "lastName", true),
      ResponseFieldFactory.forString("photo", "photo", true),
      ResponseFieldFactory.forString("email", "email", true),
      ResponseFieldFactory.forList("roles", "roles", null, true),
    )
  }
}
