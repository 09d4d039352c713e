/*
 * Counterpart of the favourite mutation that removes favourites for the given gallery ids. It
 * supplies the minified document, a fixed operation id, variables, and a mapper that reads one
 * Boolean into MarkGalleriesAsUnfavoritedData. The server field is spelled UnFavorited, and the
 * document and the fields entry must use that same spelling.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class MarkGalleriesAsUnfavoritedMutation(
  @JvmField val galleryIds: ArrayList<String>
) : FavoriteRequest<MarkGalleriesAsUnfavoritedData> {
  /**
   * Built once per instance and skipped by Java serialization. equals and hashCode use galleryIds
   * only.
   */
  @Transient
  private val variables: Operation.Variables = QueryDefinition(this, 9)

  override fun operationId(): String = "0aa0affb4ec385c229061d02da40bb53763f95ce39e1161ba9ea05adadeffae8"

  override fun responseFieldMapper(): ResponseFieldMapper<MarkGalleriesAsUnfavoritedData> =
    ResponseFieldMapper.invoke { reader -> MarkGalleriesAsUnfavoritedData(reader.readBoolean(MarkGalleriesAsUnfavoritedData.fields[0])) }

  override fun queryDocument(): String = document

  override fun name(): CancelListener = operationName

  /**
   * Returns the parsed data unchanged, so a null reply stays null.
   */
  override fun wrapData(data: MarkGalleriesAsUnfavoritedData?): MarkGalleriesAsUnfavoritedData? {
    return data
  }

  override fun variables(): Operation.Variables = variables

  override fun composeRequestBody(
    autoPersist: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  companion object {
    // Each ${'$'} emits a literal dollar sign, and minify collapses the whitespace left after
    // trimMargin.
    val document: String = QueryDocumentMinifier.minify("""
      |mutation MarkGalleriesAsUnfavorited(${'$'}galleryIds: [ID!]!) {
      |  markAllGalleriesAsUnFavorited(galleryIds: ${'$'}galleryIds)
      |}
      """.trimMargin())

    val operationName: CancelListener = CancelListener(10)
  }
}
