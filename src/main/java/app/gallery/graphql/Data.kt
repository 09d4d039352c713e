/*
 * Holds the top-level result of an operation that requests up to three collections and describes
 * those fields for the Apollo response machinery. Two of the collections are requested only under
 * include conditions. Any of the three may be null.
 */
package app.gallery.graphql

import app.animation.CompositionHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class Data(
  val mediaCollection: MediaCollection3? = null,
  val galleryCollection: GalleryCollection2? = null,
  val myUploadsCollection: MyUploadsCollection? = null
) : Operation.Data {
  /**
   * Writing this instance back out is handed entirely to CompositionHandler, which is given this
   * object.
   */
  override fun marshaller(): ResponseFieldMarshaller = CompositionHandler(12, this)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Data) return false
    if (mediaCollection != other.mediaCollection) return false
    if (galleryCollection != other.galleryCollection) return false
    if (myUploadsCollection != other.myUploadsCollection) return false
    return true
  }

  /**
   * Combines the three hashes with multiplier 31, and a null collection counts as 0. With only
   * galleryCollection set, with hash h, the result is 31 * (31 * 0 + h) + 0 = 31h. This agrees
   * with equals, which compares the same three fields.
   */
  override fun hashCode(): Int {
    var result = mediaCollection?.hashCode() ?: 0
    result = 31 * result + (galleryCollection?.hashCode() ?: 0)
    result = 31 * result + (myUploadsCollection?.hashCode() ?: 0)
    return result
  }

  companion object {
    /**
     * Each entry is optional and takes a filter argument bound to its own variable. The first
     * entry is skipped unless includeMediaCollection is true, and the third unless
     * includeMyUploads is true. The third reads the schema field mediaCollection under the
     * response name myUploadsCollection, so one server field can be requested twice with different
     * filters.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("mediaCollection", "mediaCollection",
          mapOf("filter" to mapOf(Pair("kind", "Variable"),
          Pair("variableName", "mediaFilter"))), true,
          listOf(ResponseField.Condition.booleanCondition("includeMediaCollection", false))), 
      ResponseField.forObject("galleryCollection", "galleryCollection",
          mapOf("filter" to mapOf(Pair("kind", "Variable"),
          Pair("variableName", "galleryFilter"))), true, null), 
      ResponseField.forObject("myUploadsCollection", "mediaCollection",
          mapOf("filter" to mapOf(Pair("kind", "Variable"),
          Pair("variableName", "myUploadsFilter"))), true,
          listOf(ResponseField.Condition.booleanCondition("includeMyUploads", false)))
        )
  }
}
