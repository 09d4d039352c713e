/*
 * Result of marking a single gallery as favourite: one optional Boolean whose field is passed the
 * galleryId variable.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkGalleryAsFavoritedData(
  val markGalleryAsFavorited: Boolean?
) : Operation.Data {
  /**
   * Unlike the other data types here, this writes the value directly through its one field rather
   * than through CompositionHandler.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeBoolean(fields[0], markGalleryAsFavorited)
  }

  override fun toString(): String = "Data(markGalleryAsFavorited=$markGalleryAsFavorited)"

  companion object {
    val fields: Array<ResponseField> = arrayOf(ResponseField.forBoolean(
        "markGalleryAsFavorited",
        "markGalleryAsFavorited",
        mapOf("galleryId" to mapOf("kind" to "Variable", "variableName" to "galleryId")), true,
        emptyList())
    )
  }
}
