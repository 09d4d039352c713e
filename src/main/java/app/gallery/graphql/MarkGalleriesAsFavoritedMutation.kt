/*
 * Defines the mutation that marks a list of galleries as favourites. It supplies the minified
 * document, a fixed operation id, its variables, and a mapper that reads one Boolean into
 * MarkAllFavoritedData. Apollo's body composer assembles each request from these pieces.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class MarkGalleriesAsFavoritedMutation(
  @JvmField val galleryIds: ArrayList<String>
) : FavoriteRequest<MarkAllFavoritedData> {
  /**
   * The field is excluded from Java serialization. Because it is a body property, data class
   * equality compares galleryIds alone.
   */
  @Transient
  private val variables: Operation.Variables = QueryDefinition(this, 8)

  override fun operationId(): String = "9c03b5de94e01ea8a6ed52bd8aced94d4f89cdecf1429a125257073e5aa8bcdb"

  /**
   * The mapper reads position 0 of MarkAllFavoritedData.FIELDS, so that field must stay first.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<MarkAllFavoritedData> =
    ResponseFieldMapper.invoke { reader -> MarkAllFavoritedData(reader.readBoolean(MarkAllFavoritedData.FIELDS[0])) }

  override fun queryDocument(): String = document

  override fun name(): CancelListener = operationName

  override fun wrapData(data: MarkAllFavoritedData?): MarkAllFavoritedData? {
    return data
  }

  override fun variables(): Operation.Variables = variables

  /**
   * autoPersist and withQueryDocument decide whether the body carries the operation id hash, the
   * document text, or both.
   */
  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  companion object {
    val document: String = QueryDocumentMinifier.minify("""
      |mutation MarkGalleriesAsFavorited(${'$'}galleryIds: [ID!]!) {
      |  markAllGalleriesAsFavorited(galleryIds: ${'$'}galleryIds)
      |}
      """.trimMargin())

    val operationName: CancelListener = CancelListener(9)
  }
}
