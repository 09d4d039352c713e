/*
 * Defines the updateMediaGalleries mutation, which assigns one media item to a list of galleries.
 * The instance's mediaId and galleryIds feed the variables object, and
 * OperationRequestBodyComposer builds the request. The reply goes through the mapper from
 * WorkHelper into UpdateMediaGalleriesData, and wrapData passes it on unchanged.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import app.work.WorkHelper
import okio.ByteString

data class UpdateMediaGalleriesMutation(
    @JvmField val mediaId: String,
    @JvmField val galleryIds: ArrayList<String>
) : FavoriteRequest<UpdateMediaGalleriesData> {
    /**
     * Transient and outside data-class equality; built once from this, so it reflects the list as
     * it was at construction.
     */
    @Transient
    private val variables: Operation.Variables = QueryDefinition(this, 21)

    override fun operationId(): String {
        return "efecced4aba9a9bbd5b016ff8ef9c73c279de227abe77719da4beafc140267d0"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMediaGalleriesData> {
        // At runtime the cast checks only the raw ResponseFieldMapper type, so a mapper for
        // another data type fails only when its result is used.
        @Suppress("UNCHECKED_CAST")
        return WorkHelper(14) as ResponseFieldMapper<UpdateMediaGalleriesData>
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: UpdateMediaGalleriesData?): UpdateMediaGalleriesData? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): CancelListener {
        return OPERATION_NAME
    }

    companion object {
        val OPERATION_NAME = CancelListener(24)

        /**
         * The mutation field returns a scalar, so it has no selection set. [ID]! allows null items
         * in the schema, while the Kotlin list holds only non-null strings.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation updateMediaGalleries(\$mediaId: ID!, \$galleryIds: [ID]!) {\n" +
                    "  updateMediaGalleries(mediaId: \$mediaId, galleryIds: \$galleryIds)\n" +
                    "}"
        )
    }
}
