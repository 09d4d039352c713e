package app.gallery.graphql

import api.ResponseField
import api.ResponseFieldType
import collections.EmptyList
import collections.EmptyList2

/**
 * Thumbnail with a nullable url.
 */
data class Thumbnail4(
  val typename: String,
  val url: String?
) {
  /**
   * Label is plain "Thumbnail", shared with no number suffix.
   */
  override fun toString(): String = "Thumbnail(__typename=$typename, url=$url)"

  companion object {
    /**
     * __typename is required; url may be null.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.STRING, "__typename",
        "__typename", EmptyList2.map,
        false, EmptyList.list),
        ResponseField(ResponseFieldType.STRING, "url", "url", EmptyList2.map, true,
        EmptyList.list))
  }
}
