package app.gallery.graphql

import api.FavoriteRequest
import api.OperationData
import api.ResponseFieldMapper
import api.ScalarTypeAdapters
import api.Variables
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.work.WorkHelper
import util.ByteString

/**
 * Sets which galleries a media item belongs to. The schema types galleryIds as [ID]!, so the list
 * itself must be non-null, but its elements may be null. The list may also be empty.
 */
data class UpdateMediaGalleriesMutation(
    val mediaId: String,
    val galleryIds: ArrayList<String>
) : FavoriteRequest<UpdateMediaGalleriesData?> {
    @Transient
    private val variables: Variables = MessageClickListener(this, 21)

    /**
     * This is the persisted-query ID for the document below, and the two must change together.
     */
    override fun operationId(): String {
        return "efecced4aba9a9bbd5b016ff8ef9c73c279de227abe77719da4beafc140267d0"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMediaGalleriesData> {
        return WorkHelper(14)
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * An unchecked cast; any data of another type throws here.
     */
    override fun wrap(data: OperationData?): UpdateMediaGalleriesData? {
        return data as UpdateMediaGalleriesData?
    }

    override fun variables(): Variables {
        return variables
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return RequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): CancelListener {
        return OPERATION_NAME
    }

    companion object {
        val OPERATION_NAME = CancelListener(24)

        /**
         * The mutation returns a scalar with no subselection, so the response holds only that
         * single value.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            "mutation updateMediaGalleries(\$mediaId: ID!, \$galleryIds: [ID]!) {\n" +
                    "  updateMediaGalleries(mediaId: \$mediaId, galleryIds: \$galleryIds)\n" +
                    "}"
        )
    }
}
