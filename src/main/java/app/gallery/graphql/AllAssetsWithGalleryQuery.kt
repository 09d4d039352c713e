/*
 * Builds the Apollo query that fetches the current user and a filtered page of galleries. Only
 * when includeExtras is true, it also fetches three media collections and a count of favorite
 * galleries. The six constructor values are its only inputs and are exposed through the
 * QueryDefinition held in variables. Apollo's composer turns the name, document, variables and
 * operationId into the request body, and the mapper from responseFieldMapper() parses the reply,
 * which wrapData passes through. equals and hashCode cover all six inputs.
 */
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
import filter.GalleryFilter
import filter.MediaFilter
import okio.ByteString

class AllAssetsWithGalleryQuery(
    @JvmField val galleryFilter: Input<GalleryFilter>,
    @JvmField val includeExtras: Boolean,
    @JvmField val myUploadsFilter: Input<MediaFilter>,
    @JvmField val allAssetsFilter: Input<MediaFilter>,
    @JvmField val favoriteAssetsFilter: Input<MediaFilter>,
    @JvmField val favoriteGalleriesFilter: Input<GalleryFilter>,
) : Query<CollectionsData, CollectionsData, Operation.Variables>,
    OperationDefaults<CollectionsData, CollectionsData, Operation.Variables> {

    @Transient
    private val variables: QueryDefinition = QueryDefinition(this, 0)

    /**
     * Fixed identifier that Apollo's body composer sends as the persisted-query hash when
     * autoPersistQueries is true; it is paired with QUERY_DOCUMENT, so editing one without the
     * other leaves the id describing a different document.
     */
    override fun operationId(): String = "8973384e849279a51a448b35f49b0799d85ceac34471527bd4b3c73ad3333219"

    /**
     * Delegates to Apollo's OperationRequestBodyComposer, which reads name(), variables(),
     * queryDocument() and operationId() from this object; when withQueryDocument is false, the
     * document text is left out of the body.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters,
    )

    /**
     * The mapper is cast without a check, so a type mismatch surfaces only later, when the parsed
     * data is used as CollectionsData.
     */
    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper(): ResponseFieldMapper<CollectionsData> = CollectionsResponseMapper(12) as ResponseFieldMapper<CollectionsData>

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the parsed data as is, so the result type is the same CollectionsData the mapper
     * builds, and null stays null.
     */
    override fun wrapData(data: CollectionsData?): CollectionsData? = data

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun toString(): String = "AllAssetsWithGalleryQuery(galleryFilter=$galleryFilter, includeExtras=$includeExtras, myUploadsFilter=$myUploadsFilter, allAssetsFilter=$allAssetsFilter, favoriteAssetsFilter=$favoriteAssetsFilter, favoriteGalleriesFilter=$favoriteGalleriesFilter)"

    /**
     * Mixes all six inputs with a multiplier of 31 and wraps on Int overflow. Example: with
     * includeExtras true (Boolean hash 1231) and each Input hashing to 1, the steps give 31,
     * 39122, 1212813, 37597234, 1165514285, then 1165514286.
     */
    override fun hashCode(): Int {
        var result = galleryFilter.hashCode() * 31
        result = (result + includeExtras.hashCode()) * 31
        result = (myUploadsFilter.hashCode() + result) * 31
        result = (allAssetsFilter.hashCode() + result) * 31
        result = (favoriteAssetsFilter.hashCode() + result) * 31
        result = favoriteGalleriesFilter.hashCode() + result
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllAssetsWithGalleryQuery) return false

        if (galleryFilter != other.galleryFilter) return false
        if (includeExtras != other.includeExtras) return false
        if (myUploadsFilter != other.myUploadsFilter) return false
        if (allAssetsFilter != other.allAssetsFilter) return false
        if (favoriteAssetsFilter != other.favoriteAssetsFilter) return false
        if (favoriteGalleriesFilter != other.favoriteGalleriesFilter) return false

        return true
    }

    companion object {
        val OPERATION_NAME: OperationName = GraphQlOperation(0)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """query AllAssetsWithGallery(${'$'}galleryFilter: GalleryFilter, ${'$'}includeExtras: Boolean!, ${'$'}myUploadsFilter: MediaFilter, ${'$'}allAssetsFilter: MediaFilter, ${'$'}favoriteAssetsFilter: MediaFilter, ${'$'}favoriteGalleriesFilter: GalleryFilter) {
  |  currentUser {
  |    __typename
  |    id
  |    name
  |    photo
  |  }
  |  galleryCollection(filter: ${'$'}galleryFilter) {
  |    __typename
  |    items {
  |      __typename
  |      ...galleryFields
  |    }
  |    pagination {
  |      __typename
  |      totalPages
  |      totalResults
  |      page
  |      pageSize
  |    }
  |    total
  |  }
  |  allAssetsCollection: mediaCollection(filter: ${'$'}allAssetsFilter) @include(if: ${'$'}includeExtras) {
  |    __typename
  |    items {
  |      __typename
  |      thumbnail {
  |        __typename
  |        url
  |      }
  |    }
  |    total
  |  }
  |  myUploadsCollection: mediaCollection(filter: ${'$'}myUploadsFilter) @include(if: ${'$'}includeExtras) {
  |    __typename
  |    items {
  |      __typename
  |      thumbnail {
  |        __typename
  |        url
  |      }
  |    }
  |    total
  |  }
  |  favoriteAssetsCollection: mediaCollection(filter: ${'$'}favoriteAssetsFilter) @include(if: ${'$'}includeExtras) {
  |    __typename
  |    items {
  |      __typename
  |      thumbnail {
  |        __typename
  |        url
  |      }
  |    }
  |    total
  |  }
  |  favoriteGalleriesCollection: galleryCollection(filter: ${'$'}favoriteGalleriesFilter) @include(if: ${'$'}includeExtras) {
  |    __typename
  |    total
  |  }
  |}
  |fragment galleryFields on Gallery {
  |  __typename
  |  id
  |  name
  |  description
  |  instructions
  |  thumbnail {
  |    __typename
  |    id
  |    url
  |  }
  |  company {
  |    __typename
  |    id
  |    name
  |    logoUrl
  |    permissions
  |  }
  |  videoCount
  |  imageCount
  |  lastViewed
  |  mediaAddedSinceLastViewed
  |  features
  |  sharedUserCount
  |  created
  |  lastMediaAdded
  |  creator {
  |    __typename
  |    id
  |    name
  |    photo
  |  }
  |  updated
  |  lastUpdatedBy {
  |    __typename
  |    id
  |    name
  |    photo
  |  }
  |  allowUpload
  |  allowDownloadAndShare
  |  scheduledShareDate
  |  thumbnailSetManually
  |  favorited
  |  totalDownloads
  |  totalAssetsDownloaded
  |  isPublic
  |  publicSettings {
  |    __typename
  |    totalViews
  |    url
  |  }
  |}""".trimMargin())
    }
}
