/*
 * Describes the mutation that marks one media item, given by mediaId, as favorited and returns a
 * single nullable Boolean. Apollo composes the request from this object's name, document,
 * variables and operationId. It parses the reply with responseFieldMapper(), and wrapData returns
 * that data unchanged.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class MarkMediaAsFavoritedMutation(@JvmField val mediaId: String) : FavoriteRequest<MarkMediaAsFavoritedData> {

    /**
     * Excluded from Java serialization and created once, holding a reference to this mutation.
     */
    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 12)

    override fun operationId(): String = "998e92d2e36e86193878ded970fcf5aa3c766573b3604e69e59676076dc3ec72"

    override fun composeRequestBody(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

    /**
     * Reads only the first field of MarkMediaAsFavoritedData.FIELDS, so the response key must stay
     * markMediaAsFavorited, as written in QUERY_DOCUMENT.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<MarkMediaAsFavoritedData> =
        ResponseFieldMapper.invoke { reader -> MarkMediaAsFavoritedData(reader.readBoolean(MarkMediaAsFavoritedData.FIELDS[0])) }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: MarkMediaAsFavoritedData?): MarkMediaAsFavoritedData? = data

    override fun name(): GraphQlOperation = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "MarkMediaAsFavoritedMutation(mediaId=$mediaId)"

    /**
     * Equality and hashing depend on mediaId alone, so two mutations for the same item are equal.
     */
    override fun hashCode(): Int {
        return mediaId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkMediaAsFavoritedMutation) return false

        if (mediaId != other.mediaId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphQlOperation = GraphQlOperation(13)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation MarkMediaAsFavorited(${'$'}mediaId: ID!) {
  |  markMediaAsFavorited(mediaId: ${'$'}mediaId)
  |}""".trimMargin())
    }
}
