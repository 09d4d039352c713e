/*
 * Fetches only the gallery total and the pagination totalResults for one GalleryFilter, leaving
 * out the gallery items. responseFieldMapper reads the galleryCollection object through
 * GalleryCollectionData.FIELDS[0]. It then hands the nested reader to ResponseMapper.MAPPER_12 and
 * casts the result to GalleryCollection3.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import filter.GalleryFilter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class GalleryCollectionTotalResultsQuery(
    @JvmField val galleryFilter: Input<GalleryFilter>
) : Query<GalleryCollectionData, GalleryCollectionData?, Operation.Variables>,
    OperationDefaults<GalleryCollectionData, GalleryCollectionData?, Operation.Variables> {

    @Transient
    val variables = QueryDefinition(this, 4)

    override fun operationId(): String =
        "620b85bd39d2823e814d68709d41e0821c9b3f6f2a13ead7a10c6b14a2746833"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): CancelListener = OPERATION_NAME

    override fun wrapData(data: GalleryCollectionData?): GalleryCollectionData? = data

    override fun variables(): Operation.Variables = variables

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * readObject yields null when galleryCollection is null in the reply, and
     * GalleryCollectionData accepts that null. A MAPPER_12 result of another type would throw
     * ClassCastException at the cast.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<GalleryCollectionData> =
        ResponseFieldMapper.invoke { reader ->
            GalleryCollectionData(reader.readObject(GalleryCollectionData.FIELDS[0]) { r ->
                ResponseMapper.MAPPER_12.invoke(r) as GalleryCollection3
            })
        }

    companion object {
        /**
         * Asks for exactly the two counts that GalleryCollection3 and Pagination5 hold: total and
         * pagination.totalResults.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query GalleryCollectionTotalResults(\$galleryFilter: GalleryFilter) {\n  galleryCollection(filter: \$galleryFilter) {\n    __typename\n    total\n    pagination {\n      __typename\n      totalResults\n    }\n  }\n}")
        val OPERATION_NAME: CancelListener = CancelListener(5)
    }

}
