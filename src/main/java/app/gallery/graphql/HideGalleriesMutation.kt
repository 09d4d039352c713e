package app.gallery.graphql

import api.FavoriteRequest
import com.apollographql.apollo.api.Input
import api.OperationData
import api.ResponseFieldMapper
import api.ScalarTypeAdapters
import api.Variables
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.net.FieldMapper
import util.ByteString

/**
 * Shows or hides several galleries at once. The hidden flag is nullable in the document ($hidden:
 * Boolean), and galleryIds must be non-null with non-null elements ([ID!]!).
 */
data class HideGalleriesMutation(
    val galleryIds: List<String>,
    val hidden: Input
) : FavoriteRequest<SetGalleriesVisibilityData?> {
    /**
     * Transient because the variables object holds a reference back to this mutation.
     */
    @Transient
    private val variables: Variables = MessageClickListener(this, 7)

    override fun operationId(): String {
        // The persisted-query ID for HideGalleries, which must stay in step with the document
        // below.
        return "2abe95f4bca52de92caf23a73d32bbb64532d5229ac7044505248a4fdf03dbb8"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<SetGalleriesVisibilityData> {
        return FieldMapper(12)
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrap(data: OperationData?): SetGalleriesVisibilityData? {
        // An unchecked cast to SetGalleriesVisibilityData.
        return data as SetGalleriesVisibilityData?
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
        val OPERATION_NAME = CancelListener(8)

        /**
         * The input object is written inline from two variables. SetGalleriesVisibilityData.FIELDS
         * builds the same galleryIds and hidden argument mapping, so the two must stay in
         * agreement.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            "mutation HideGalleries(\$galleryIds: [ID!]!, \$hidden: Boolean) {\n" +
                    "  setGalleriesVisibilityBulk(input: {galleryIds: \$galleryIds, hidden: \$hidden}) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "}"
        )
    }
}
