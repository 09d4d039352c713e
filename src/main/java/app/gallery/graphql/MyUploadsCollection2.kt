/*
 * Holds one page of uploaded media: the typename, a nullable list of possibly null
 * ThumbnailItemAlt entries, and an optional total.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class MyUploadsCollection2(
  @JvmField val typename: String,
  @JvmField val items: List<ThumbnailItemAlt?>?,
  @JvmField val total: Int?
) {
  override fun toString(): String = "MyUploadsCollection(__typename=$typename, items=$items, total=$total)"

  companion object {
    @JvmField val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseFieldFactory.forInt("total", "total", true)
    )
  }
}
