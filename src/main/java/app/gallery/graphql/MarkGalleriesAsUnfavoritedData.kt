package app.gallery.graphql

import util.ArgumentsBuilder
import collections.EmptyList
import collections.MapBuilder
import pairs.ArgumentPair
import api.OperationData
import api.ResponseField
import api.ResponseFieldType
import app.animation2.CompositionHandler
import mapping.ResponseWriter

/**
 * Result of unfavoriting galleries; null when the server returns no value for the field.
 */
data class MarkGalleriesAsUnfavoritedData(
  val markAllGalleriesAsUnFavorited: Boolean?
) : OperationData<MarkGalleriesAsUnfavoritedData> {
  /**
   * The number passed selects how this data is written back out and must stay paired with this
   * class.
   */
  override fun responseWriter(): ResponseWriter<MarkGalleriesAsUnfavoritedData> = CompositionHandler(16, this)

  override fun toString(): String = "Data(markAllGalleriesAsUnFavorited=$markAllGalleriesAsUnFavorited)"

  companion object {
    /**
     * The galleryIds argument is bound to the variable of the same name, not a literal, so it must
     * match the mutation's variable name.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.BOOLEAN,
        "markAllGalleriesAsUnFavorited",
        "markAllGalleriesAsUnFavorited",
        ArgumentsBuilder.argument("galleryIds", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "galleryIds"))), true,
        EmptyList.list)
    )
  }
}
