package app.gallery.graphql

import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import readers.ResponseMapper
import bytes.ByteString
import api.FavoriteRequest
import api.OperationData
import api.ScalarTypeAdapters
import api.Variables
import mapping.ResponseFieldMapper

/**
 * Unfavorites every gallery in galleryIds in one request, sent as the non-null [ID!]! variable.
 */
data class MarkGalleriesAsUnfavoritedMutation(
  val galleryIds: ArrayList<String>
) : FavoriteRequest<MarkGalleriesAsUnfavoritedData> {
  /**
   * Transient so the variables object, which refers back to this mutation, is left out of
   * serialization.
   */
  @kotlin.Transient
  private val variables: Variables = MessageClickListener(this, 9)

  /**
   * Hash identifying the persisted document; it must be updated whenever the document text
   * changes.
   */
  override fun operationId(): String = "0aa0affb4ec385c229061d02da40bb53763f95ce39e1161ba9ea05adadeffae8"

  override fun responseFieldMapper(): ResponseFieldMapper<MarkGalleriesAsUnfavoritedData> = ResponseMapper(13)

  override fun document(): String = document

  override fun name(): CancelListener = operationName

  /**
   * Unchecked cast: data from any other operation throws ClassCastException here.
   */
  override fun wrapData(data: OperationData<*>): MarkGalleriesAsUnfavoritedData {
    return data as MarkGalleriesAsUnfavoritedData
  }

  override fun variables(): Variables = variables

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = RequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  companion object {
    // The server field is spelled markAllGalleriesAsUnFavorited with a capital F, and the data
    // class field must match it exactly.
    val document: String = DocumentBuilder.build("""
      |mutation MarkGalleriesAsUnfavorited(${'$'}galleryIds: [ID!]!) {
      |  markAllGalleriesAsUnFavorited(galleryIds: ${'$'}galleryIds)
      |}
      """.trimMargin())

    val operationName: CancelListener = CancelListener(10)
  }
}
