/*
 * Defines the HideGalleries mutation, which sets the hidden flag on many galleries in one call and
 * gets back a total. Requests are built the same way as for the other operations here: variables
 * come from the instance, and OperationRequestBodyComposer builds the body. The reply is parsed by
 * reading the single setGalleriesVisibilityBulk object described by
 * SetGalleriesVisibilityData.FIELDS[0] and handing its nested reader to ResponseMapper.MAPPER_21.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * galleryIds maps to the non-null [ID!]! list. hidden is an Apollo Input, so the caller can leave
 * the nullable $hidden undefined as well as send true or false.
 */
data class HideGalleriesMutation(
    @JvmField val galleryIds: List<String>,
    @JvmField val hidden: Input<Boolean>
) : FavoriteRequest<SetGalleriesVisibilityData> {
    /**
     * Transient and outside data-class equality, as in the other operations; built once from this.
     */
    @Transient
    private val variables: Operation.Variables = QueryDefinition(this, 7)

    override fun operationId(): String {
        return "2abe95f4bca52de92caf23a73d32bbb64532d5229ac7044505248a4fdf03dbb8"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<SetGalleriesVisibilityData> {
        // Index 0 is the only entry in SetGalleriesVisibilityData.FIELDS. readObject yields null
        // for a null field without calling the block, which leaves setGalleriesVisibilityBulk
        // null. The cast throws ClassCastException if MAPPER_21 returns any other type.
        return ResponseFieldMapper.invoke { reader ->
            SetGalleriesVisibilityData(reader.readObject(SetGalleriesVisibilityData.FIELDS[0]) { r ->
                ResponseMapper.MAPPER_21.invoke(r) as SetGalleriesVisibilityResult
            })
        }
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: SetGalleriesVisibilityData?): SetGalleriesVisibilityData? {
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
        val OPERATION_NAME = CancelListener(8)

        /**
         * The inline input object binds both variables; the argument map in
         * SetGalleriesVisibilityData.FIELDS spells out the same binding for the response reader.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation HideGalleries(\$galleryIds: [ID!]!, \$hidden: Boolean) {\n" +
                    "  setGalleriesVisibilityBulk(input: {galleryIds: \$galleryIds, hidden: \$hidden}) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "}"
        )
    }
}
