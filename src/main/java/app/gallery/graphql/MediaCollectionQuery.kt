package app.gallery.graphql

import app.data.parse.OperationDefaults
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import filter.MediaFilter
import okio.ByteString

/**
 * Loads a filtered media page and the count of shared galleries with new media. The filter is
 * sent as the mediaFilter variable.
 */
class MediaCollectionQuery(
    @JvmField val filter: Input<MediaFilter>
) : Query<UploadsCollections, UploadsCollections, Operation.Variables>,
    OperationDefaults<UploadsCollections, UploadsCollections, Operation.Variables> {

    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 14)

    override fun operationId(): String = "d707b91821cc0fad843fbf4524f68bcd6f8e9db5d2084f4d3884c46e289571c7"

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun responseFieldMapper(): ResponseFieldMapper<UploadsCollections> = ResponseFieldMapper.invoke { reader ->
        UploadsCollections(
            reader.readObject(UploadsCollections.responseFields[0], ResponseMapper.MAPPER_22) as MediaCollection2?,
            reader.readObject(UploadsCollections.responseFields[1], ResponseMapper.MAPPER_23) as SharedGalleryCollection?
        )
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: UploadsCollections?): UploadsCollections? = data

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "MediaCollectionQuery(filter=$filter)"

    override fun hashCode(): Int = filter.hashCode()

    override fun equals(other: Any?): Boolean = this === other || (other is MediaCollectionQuery && filter == other.filter)

    companion object {
        val OPERATION_NAME: OperationName = GraphQlOperation(15)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """query MediaCollection(${'$'}mediaFilter: MediaFilter) {
  |  mediaCollection(filter: ${'$'}mediaFilter) {
  |    __typename
  |    items {
  |      __typename
  |      ...mediaFields
  |    }
  |    total
  |    pagination {
  |      __typename
  |      page
  |      pageSize
  |      totalPages
  |      totalResults
  |    }
  |  }
  |  sharedGalleryCollection(filter: {hasNewMediaSinceLastViewed: true}) {
  |    __typename
  |    total
  |  }
  |}
  |fragment mediaFields on Media {
  |  __typename
  |  id
  |  created
  |  captured
  |  title
  |  description
  |  status
  |  type
  |  duration
  |  viewed
  |  downloaded
  |  category
  |  thumbnail {
  |    __typename
  |    url
  |  }
  |  company {
  |    __typename
  |    id
  |    name
  |    logoUrl
  |    permissions
  |    features
  |  }
  |  contributor {
  |    __typename
  |    firstName
  |    lastName
  |    name
  |    id
  |    photo
  |  }
  |  downloadUrl
  |  shareUrl
  |  viewUrl
  |  mediaRequest {
  |    __typename
  |    id
  |    content
  |  }
  |  platforms {
  |    __typename
  |    name
  |    supported
  |    errors
  |  }
  |  notes
  |  tags
  |  canDownloadAndShare
  |  canFavorite
  |  favorited
  |  width
  |  height
  |  portrait
  |  totalShares
  |  totalDownloads
  |  totalFavorites
  |}""".trimMargin())
    }
}
