/*
 * Describes the GalleryCollection query for the Apollo client. The three filter inputs become
 * request variables, and QUERY_DOCUMENT and operationId identify the operation. composeRequestBody
 * packs these into the HTTP body. The document can fetch two media collections and the paged
 * gallery list, each media collection gated by a required Boolean include variable, and toString
 * and hashCode report both flags as false. Replies become Data through the mapper from
 * responseFieldMapper, and wrapData returns them unchanged.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.font.util.FontUtilityFactory
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import filter.GalleryFilter
import filter.MediaFilter
import okio.ByteString

data class GalleryCollectionQuery(
    @JvmField val mediaFilter: Input<MediaFilter>,
    @JvmField val galleryFilter: Input<GalleryFilter>,
    @JvmField val myUploadsFilter: Input<MediaFilter>
) : Query<Data, Data, Operation.Variables>,
    OperationDefaults<Data, Data, Operation.Variables> {

    @Transient
    val variables = QueryDefinition(this, 3)

    /**
     * Apollo's persisted-query identifier for this exact document, so it belongs to QUERY_DOCUMENT
     * and no other text.
     */
    override fun operationId(): String =
        "4572e8e3f7aaaf46ff2430b687fd491b0f203218a1e55673ea630f3ef29113bf"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * withQueryDocument decides whether the QUERY_DOCUMENT text goes into the body, and
     * autoPersistQueries decides whether operationId is attached as a persisted-query hash.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Builds Data from the response. Under both flags false, mediaCollection
     * and myUploadsCollection are left out of the reply.
     */
    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = FontUtilityFactory(12) as ResponseFieldMapper<Data>

    // includeMediaCollection and includeMyUploads are always false
    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme. With filter hashes m, g and u, the result is
        // (((m*31+g)*31+u)*31+1237)*31+1237, since false.hashCode() is 1237, and Int overflow
        // wraps silently. Equal filters give equal hashes, which keeps hashCode consistent with
        // equals.
        var result = mediaFilter.hashCode()
        result = result * 31 + galleryFilter.hashCode()
        result = result * 31 + myUploadsFilter.hashCode()
        result = result * 31 + false.hashCode()
        return result * 31 + false.hashCode()
    }

    override fun toString(): String =
        "GalleryCollectionQuery(mediaFilter=" + mediaFilter + ", galleryFilter=" + galleryFilter + ", myUploadsFilter=" + myUploadsFilter +
            ", includeMediaCollection=false, includeMyUploads=false)"

    companion object {
        /**
         * The document is minified once when the companion loads. myUploadsCollection is an alias
         * of a second mediaCollection field, so one request can ask for two differently filtered
         * media lists. The include variables are declared Boolean!, so a request must always
         * supply them.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query GalleryCollection(\$mediaFilter: MediaFilter, \$galleryFilter: GalleryFilter, \$myUploadsFilter: MediaFilter, \$includeMediaCollection: Boolean!, \$includeMyUploads: Boolean!) {\n  mediaCollection(filter: \$mediaFilter) @include(if: \$includeMediaCollection) {\n    __typename\n    items {\n      __typename\n      thumbnail {\n        __typename\n        url\n      }\n    }\n    total\n  }\n  galleryCollection(filter: \$galleryFilter) {\n    __typename\n    items {\n      __typename\n      ...galleryFields\n    }\n    total\n    pagination {\n      __typename\n      page\n      pageSize\n      totalPages\n      totalResults\n    }\n  }\n  myUploadsCollection: mediaCollection(filter: \$myUploadsFilter) @include(if: \$includeMyUploads) {\n    __typename\n    items {\n      __typename\n      thumbnail {\n        __typename\n        url\n      }\n    }\n    total\n  }\n}\nfragment galleryFields on Gallery {\n  __typename\n  id\n  name\n  description\n  instructions\n  thumbnail {\n    __typename\n    id\n    url\n  }\n  company {\n    __typename\n    id\n    name\n    logoUrl\n    permissions\n  }\n  videoCount\n  imageCount\n  lastViewed\n  mediaAddedSinceLastViewed\n  features\n  sharedUserCount\n  created\n  lastMediaAdded\n  creator {\n    __typename\n    id\n    name\n    photo\n  }\n  updated\n  lastUpdatedBy {\n    __typename\n    id\n    name\n    photo\n  }\n  allowUpload\n  allowDownloadAndShare\n  scheduledShareDate\n  thumbnailSetManually\n  favorited\n  totalDownloads\n  totalAssetsDownloaded\n  isPublic\n  publicSettings {\n    __typename\n    totalViews\n    url\n  }\n}")
        private val OPERATION_NAME: OperationName = GraphQlOperation(4)
    }

}
