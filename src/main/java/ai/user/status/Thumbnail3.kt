/*
 * Holds a thumbnail's type name and optional URL, compared and hashed by value.
 */
package ai.user.status

import com.apollographql.apollo.api.ResponseField

// region Thumbnail

class Thumbnail3(
  val typename: String,
  val url: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Thumbnail3) return false

    if (this.typename != other.typename) return false
    if (this.url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    // A null url adds 0, so in that case the hash is 31 * typename.hashCode().
    result = 31 * result + (url?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String = "Thumbnail(__typename=$typename, url=$url)"

  companion object {
    /**
     * Fields are built with ResponseField.forString directly, passing empty argument maps and
     * condition lists, and only url is optional.
     */
    @JvmField
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
      ResponseField.forString("url", "url", emptyMap(), true, emptyList())
    )
  }
}

// endregion
