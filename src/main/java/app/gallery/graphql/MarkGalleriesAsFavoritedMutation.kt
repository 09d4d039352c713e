package app.gallery.graphql

import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import bytes.ByteString
import api.FavoriteRequest
import api.OperationData
import api.ScalarTypeAdapters
import api.Variables
import mapping.ResponseFieldMapper
import mappers.ResponseFieldMapperFactory

/**
 * Marks every gallery in galleryIds as favorited in one request; the list is sent as the non-null
 * [ID!]! variable.
 */
data class MarkGalleriesAsFavoritedMutation(
  val galleryIds: ArrayList<String>
) : FavoriteRequest<MarkAllFavoritedData> {
  /**
   * Transient so the variables object, which holds a reference back to this mutation, is left out
   * of serialization.
   */
  @kotlin.Transient
  private val variables: Variables = MessageClickListener(this, 8)

  /**
   * Hash used to identify the persisted document; it must change whenever the document text
   * changes.
   */
  override fun operationId(): String = "9c03b5de94e01ea8a6ed52bd8aced94d4f89cdecf1429a125257073e5aa8bcdb"

  override fun responseFieldMapper(): ResponseFieldMapper<MarkAllFavoritedData> = ResponseFieldMapperFactory(12)

  override fun document(): String = document

  override fun name(): CancelListener = operationName

  /**
   * Unchecked cast: a response parsed for another operation fails here with ClassCastException.
   */
  override fun wrapData(data: OperationData<*>): MarkAllFavoritedData {
    return data as MarkAllFavoritedData
  }

  override fun variables(): Variables = variables

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = RequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  companion object {
    // The variable name galleryIds must match the key the variables object writes.
    val document: String = DocumentBuilder.build("""
      |mutation MarkGalleriesAsFavorited(${'$'}galleryIds: [ID!]!) {
      |  markAllGalleriesAsFavorited(galleryIds: ${'$'}galleryIds)
      |}
      """.trimMargin())

    val operationName: CancelListener = CancelListener(9)
  }
}
