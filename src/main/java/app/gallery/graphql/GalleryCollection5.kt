/*
 * Holds one page of galleries: the typename, a nullable list of possibly null items, and optional
 * pagination details read as a nested object.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class GalleryCollection5(
  val typename: String,
  val items: List<GalleryItem?>?,
  val pagination: Pagination7?
) {
  override fun toString(): String = "GalleryCollection(__typename=$typename, items=$items, pagination=$pagination)"

  companion object {
    /**
     * pagination takes no arguments and no conditions, and may be null.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseField.forObject("pagination", "pagination", null, true, null)
    )
  }
}
