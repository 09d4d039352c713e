/*
 * Describes the mutation that removes one gallery, given by galleryId, from favorites and reads
 * back a single nullable Boolean. Apollo composes the request from this object's name, document,
 * variables and operationId and parses the reply with responseFieldMapper(). wrapData passes the
 * parsed data through unchanged, and equality and hashing use galleryId alone.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class MarkGalleryAsUnfavoritedMutation(@JvmField val galleryId: String) : FavoriteRequest<MarkGalleryAsUnfavoritedData> {

    /**
     * Built once per instance and left out of Java serialization.
     */
    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 11)

    override fun operationId(): String = "747162b5da793fc189467c210c686196e0c3e2a299d8d795639add5c9ae058d6"

    override fun composeRequestBody(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

    /**
     * Reads the one Boolean declared in MarkGalleryAsUnfavoritedData.FIELDS; a null from the
     * server stays null.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<MarkGalleryAsUnfavoritedData> =
        ResponseFieldMapper.invoke { reader -> MarkGalleryAsUnfavoritedData(reader.readBoolean(MarkGalleryAsUnfavoritedData.FIELDS[0])) }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: MarkGalleryAsUnfavoritedData?): MarkGalleryAsUnfavoritedData? = data

    override fun name(): GraphQlOperation = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "MarkGalleryAsUnfavoritedMutation(galleryId=$galleryId)"

    override fun hashCode(): Int {
        return galleryId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkGalleryAsUnfavoritedMutation) return false

        if (galleryId != other.galleryId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphQlOperation = GraphQlOperation(12)

        /**
         * The response key markGalleryAsUnFavorited, with a capital F, has to match the name in
         * MarkGalleryAsUnfavoritedData.FIELDS, or the reader finds no value for it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation MarkGalleryAsUnfavorited(${'$'}galleryId: ID!) {
  |  markGalleryAsUnFavorited(galleryId: ${'$'}galleryId)
  |}""".trimMargin())
    }
}
