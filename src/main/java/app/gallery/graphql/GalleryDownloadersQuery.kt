/*
 * Describes a GraphQL query that fetches the downloaders of one gallery by id, with an optional
 * filter, and gives Apollo what it needs to send the request and parse the reply. The minified
 * document and the fixed operation id identify the request, and variables() exposes a variables
 * object prepared ahead of time. composeRequestBody hands this query to Apollo's composer together
 * with the persisted-query flags. Parsing goes through the mapper from responseFieldMapper into
 * GalleryDownloadersData, which wrapData returns unchanged.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.preference.ConfigAdapter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class GalleryDownloadersQuery(@JvmField val galleryId: String, @JvmField val filter: Input<*>) : Query<GalleryDownloadersData, GalleryDownloadersData, Operation.Variables>, OperationDefaults<GalleryDownloadersData, GalleryDownloadersData, Operation.Variables> {
    /**
     * Built once per instance from this query's constructor values, and marked transient so that
     * serialization skips it.
     */
    @Transient private val variables: Operation.Variables = QueryDefinition(this, 5)
    override fun operationId(): String = "334b4e6b7eba298bd8c393ca045b6cff75e840e09ff59cebd112dadcdb31acc8"
    /**
     * The cast's type argument is erased at runtime, so only the ResponseFieldMapper interface
     * itself is checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper(): ResponseFieldMapper<GalleryDownloadersData> = ConfigAdapter(12) as ResponseFieldMapper<GalleryDownloadersData>
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(operationData: GalleryDownloadersData?): GalleryDownloadersData? = operationData
    override fun variables(): Operation.Variables = variables
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@GalleryDownloadersQuery, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun name(): CancelListener = OPERATION_NAME
    companion object {
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GalleryDownloaders(\$galleryId: ID!, \$filter: GalleryDownloaderFilter) {\n  galleryDownloaders(galleryId: \$galleryId, filter: \$filter) {\n    __typename\n    items {\n      __typename\n      ...userFields\n    }\n    total\n    pagination {\n      __typename\n      page\n      pageSize\n      totalPages\n      totalResults\n    }\n  }\n}\nfragment userFields on User {\n  __typename\n  id\n  name\n  firstName\n  lastName\n  photo\n  email\n  roles\n}")
        val OPERATION_NAME: CancelListener = CancelListener(6)
    }
}
