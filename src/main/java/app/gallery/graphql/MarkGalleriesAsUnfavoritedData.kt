/*
 * Result of the unfavourite mutation: one optional Boolean read from
 * markAllGalleriesAsUnFavorited, which is passed the galleryIds variable.
 */
package app.gallery.graphql

import app.util.ArgumentsBuilder
import app.animation.CompositionHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkGalleriesAsUnfavoritedData(
  val markAllGalleriesAsUnFavorited: Boolean?
) : Operation.Data {
  override fun marshaller(): ResponseFieldMarshaller = CompositionHandler(16, this)

  override fun toString(): String = "Data(markAllGalleriesAsUnFavorited=$markAllGalleriesAsUnFavorited)"

  companion object {
    /**
     * MarkGalleriesAsUnfavoritedMutation reads this single entry by index 0. Its argument, built
     * by ArgumentsBuilder, binds the server field to the galleryIds variable.
     */
    val fields: Array<ResponseField> = arrayOf(ResponseField.forBoolean(
        "markAllGalleriesAsUnFavorited",
        "markAllGalleriesAsUnFavorited",
        ArgumentsBuilder.argument("galleryIds", mapOf("kind" to "Variable", "variableName" to "galleryIds")), true,
        emptyList())
    )
  }
}
