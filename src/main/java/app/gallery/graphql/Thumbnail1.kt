package app.gallery.graphql

import api.ResponseField
import api.ResponseFieldType
import collections.EmptyList
import collections.EmptyList2

/**
 * Thumbnail with a nullable url; a missing image gives null, not an error.
 */
data class Thumbnail1(
  val typename: String,
  val url: String?
) {
  /**
   * Prints "Thumbnail1" as its label.
   */
  override fun toString(): String = "Thumbnail1(__typename=$typename, url=$url)"

  companion object {
    /**
     * __typename is required; url is nullable.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.STRING, "__typename",
        "__typename", EmptyList2.map,
        false, EmptyList.list),
        ResponseField(ResponseFieldType.STRING, "url", "url", EmptyList2.map, true,
        EmptyList.list))
  }
}
