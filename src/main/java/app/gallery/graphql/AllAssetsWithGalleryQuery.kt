package app.gallery.graphql

import Wa.i_2
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.rotate.ShowRotateCallback
import m3.H_2
import m3.q_2
import m3.t_2
import m3.u_2
import m3.w_2
import o3.g_2

/**
 * Loads the current user, a filtered gallery page and four optional counts in one request. Only
 * includeExtras is required; every filter may be null.
 */
class AllAssetsWithGalleryQuery(
    val galleryFilter: q_2,
    val includeExtras: Boolean,
    val myUploadsFilter: q_2,
    val allAssetsFilter: q_2,
    val favoriteAssetsFilter: q_2,
    val favoriteGalleriesFilter: q_2,
) : w_2 {

    @Transient
    private val variables: MessageClickListener = MessageClickListener(this, 0)

    /**
     * Fixed operation id for the document below; keep the two in step when either changes.
     */
    override fun a(): String = "8973384e849279a51a448b35f49b0799d85ceac34471527bd4b3c73ad3333219"

    override fun f(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: H_2,
    ): i_2 = RequestBodyComposer.compose(
        operation = this,
        autoPersist = autoPersist,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters,
    )

    override fun b(): g_2 = ShowRotateCallback(12)

    override fun c(): String = QUERY_DOCUMENT

    /**
     * Unchecked cast; a data object of another type throws here.
     */
    override fun d(data: t_2?): Any? = data as AllAssetsWithGalleryData?

    override fun name(): GraphqlOperationName = OPERATION_NAME

    override fun e(): u_2 = variables

    override fun toString(): String = "AllAssetsWithGalleryQuery(galleryFilter=$galleryFilter, includeExtras=$includeExtras, myUploadsFilter=$myUploadsFilter, allAssetsFilter=$allAssetsFilter, favoriteAssetsFilter=$favoriteAssetsFilter, favoriteGalleriesFilter=$favoriteGalleriesFilter)"

    /**
     * Folds the six fields in declaration order with the usual 31 multiplier, so it agrees with
     * equals over the same fields.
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
        val OPERATION_NAME: GraphqlOperationName = GraphqlOperationName(0)

        val QUERY_DOCUMENT: String = DocumentBuilder.build(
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
