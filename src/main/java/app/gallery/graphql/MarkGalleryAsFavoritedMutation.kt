/*
 * Describes the mutation that marks one gallery, given by galleryId, as favorited and reads back a
 * single nullable Boolean result. Apollo builds the request body from this object's name,
 * document, variables and operationId, then parses the reply with the mapper from
 * responseFieldMapper(). wrapData returns the parsed data unchanged. Identity rests on galleryId
 * alone.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class MarkGalleryAsFavoritedMutation(@JvmField val galleryId: String) : FavoriteRequest<MarkGalleryAsFavoritedData> {

    /**
     * Kept out of Java serialization and built once with a reference to this mutation; variables()
     * returns it.
     */
    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 10)

    override fun operationId(): String = "8cafe5447de815ef6e67e583a0e7cb2276137188f9bda5439dc06fb6a40f6392"

    override fun composeRequestBody(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

    /**
     * Reads exactly one Boolean, the first declared field of MarkGalleryAsFavoritedData; a null
     * from the server stays null in the result.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<MarkGalleryAsFavoritedData> =
        ResponseFieldMapper.invoke { reader -> MarkGalleryAsFavoritedData(reader.readBoolean(MarkGalleryAsFavoritedData.fields[0])) }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: MarkGalleryAsFavoritedData?): MarkGalleryAsFavoritedData? = data

    override fun name(): GraphQlOperation = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "MarkGalleryAsFavoritedMutation(galleryId=$galleryId)"

    /**
     * Only galleryId takes part in hashing and equality, so two mutations for the same gallery are
     * equal.
     */
    override fun hashCode(): Int {
        return galleryId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkGalleryAsFavoritedMutation) return false

        if (galleryId != other.galleryId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphQlOperation = GraphQlOperation(11)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation MarkGalleryAsFavorited(${'$'}galleryId: ID!) {
  |  markGalleryAsFavorited(galleryId: ${'$'}galleryId)
  |}""".trimMargin())
    }
}
