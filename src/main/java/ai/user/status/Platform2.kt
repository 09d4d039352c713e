/*
 * Holds a platform record of a type name plus an optional name, supported flag and errors list,
 * compared and hashed by value across all four. The companion's fields array describes the
 * response fields in constructor order, and only __typename is required.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

// region Platform

class Platform2(
  val typename: String,
  val name: String?,
  val supported: Boolean?,
  val errors: List<*>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Platform2) return false

    if (this.typename != other.typename) return false
    if (this.name != other.name) return false
    if (this.supported != other.supported) return false
    // List equality compares errors element by element, so two distinct lists with equal contents
    // still match, while null matches only null.
    if (this.errors != other.errors) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (supported?.hashCode() ?: 0)
    result = 31 * result + (errors?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String = "Platform(__typename=$typename, name=$name, supported=$supported, errors=$errors)"

  companion object {
    @JvmField
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forString("name", "name", true),
      ResponseFieldFactory.forBoolean("supported", "supported", true),
      ResponseFieldFactory.forList("errors", "errors", null, true)
    )
  }
}

// endregion
