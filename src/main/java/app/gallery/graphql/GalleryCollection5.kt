package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import api.ResponseField

/**
 * Gallery list with optional pagination; items, its entries and pagination may all be null.
 */
data class GalleryCollection5(
  val typename: String,
  val items: List<GalleryCollectionItem1?>?,
  val pagination: GalleryContext?
) {
  /**
   * Prints the GraphQL type name rather than the class name.
   */
  override fun toString(): String = "GalleryCollection(__typename=$typename, items=$items, pagination=$pagination)"

  companion object {
    /**
     * Order must match the constructor; only __typename is required.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseFieldFactory.forObject("pagination", "pagination", null, true, null)
    )
  }
}
