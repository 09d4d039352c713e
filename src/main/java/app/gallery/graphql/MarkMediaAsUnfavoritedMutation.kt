package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.media.pipeline.HideRotateCallback
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * Mutation that removes one media item from the favorites; takes a single non-null mediaId.
 */
class MarkMediaAsUnfavoritedMutation(@JvmField val mediaId: String) :
    Mutation<MarkMediaAsUnfavoritedData, MarkMediaAsUnfavoritedData, Operation.Variables>,
    OperationDefaults<MarkMediaAsUnfavoritedData, MarkMediaAsUnfavoritedData, Operation.Variables> {

    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 13)

    override fun operationId(): String = "7ba6f16cca26ae9787109b0829e19c4fde729ed6bbbc45eabf16cb7cee37e7bd"

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper(): ResponseFieldMapper<MarkMediaAsUnfavoritedData> = HideRotateCallback(13) as ResponseFieldMapper<MarkMediaAsUnfavoritedData>

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: MarkMediaAsUnfavoritedData?): MarkMediaAsUnfavoritedData? = data

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "MarkMediaAsUnfavoritedMutation(mediaId=$mediaId)"

    override fun hashCode(): Int = mediaId.hashCode()

    override fun equals(other: Any?): Boolean = this === other || (other is MarkMediaAsUnfavoritedMutation && mediaId == other.mediaId)

    companion object {
        val OPERATION_NAME: OperationName = GraphQlOperation(14)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation MarkMediaAsUnfavorited(${'$'}mediaId: ID!) {
  |  markMediaAsUnfavorited(mediaId: ${'$'}mediaId)
  |}""".trimMargin())
    }
}
