package app.gallery.graphql

import util.ArgumentsBuilder
import collections.EmptyList
import collections.MapBuilder
import pairs.ArgumentPair
import api.OperationData
import api.ResponseField
import api.ResponseFieldType
import app.dispatch.SerializerAdapter
import mapping.ResponseWriter

/**
 * Result of favoriting a single gallery; null when the server gives no value.
 */
data class MarkGalleryAsFavoritedData(
  val markGalleryAsFavorited: Boolean?
) : OperationData<MarkGalleryAsFavoritedData> {
  /**
   * Uses a different writer type from the bulk results; the number selects this class's writer.
   */
  override fun responseWriter(): ResponseWriter<MarkGalleryAsFavoritedData> = SerializerAdapter(15, this)

  override fun toString(): String = "Data(markGalleryAsFavorited=$markGalleryAsFavorited)"

  companion object {
    /**
     * galleryId is singular here, unlike the bulk mutations, and is bound to a variable of the
     * same name.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField(ResponseFieldType.BOOLEAN,
        "markGalleryAsFavorited",
        "markGalleryAsFavorited",
        ArgumentsBuilder.argument("galleryId", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "galleryId"))), true,
        EmptyList.list)
    )
  }
}
