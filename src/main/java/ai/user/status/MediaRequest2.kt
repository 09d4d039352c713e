/*
 * Holds one response object with a type name, an id and optional content, compared and hashed by
 * value. The companion's fields array lists the matching response fields in constructor order, and
 * only content is nullable.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

// region MediaRequest

class MediaRequest2(
  val typename: String,
  val mediaId: String,
  val content: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaRequest2) return false

    if (this.typename != other.typename) return false
    if (this.mediaId != other.mediaId) return false
    if (this.content != other.content) return false

    return true
  }

  /**
   * Folds the three hashes with multiplier 31, and a null content adds 0, so objects that are
   * equal under equals also get equal hashes.
   */
  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + mediaId.hashCode()
    result = 31 * result + (content?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String = "MediaRequest(__typename=$typename, id=$mediaId, content=$content)"

  companion object {
    @JvmField
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
      ResponseFieldFactory.forString("content", "content", true)
    )
  }
}

// endregion
