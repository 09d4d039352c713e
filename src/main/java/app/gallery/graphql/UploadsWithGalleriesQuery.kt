/*
 * Builds the query for the gallery screen. It fetches the current user and a filtered, paginated
 * gallery list. When includeExtras is set, it also fetches four aliased collections: favorite
 * assets, hidden galleries, favorite galleries and the user's uploads. The document is minified
 * once in the companion. Each instance owns its variables holder. Requests are composed by
 * Apollo's OperationRequestBodyComposer. Responses go through CollectionsResponseMapper(14) and
 * then wrapData, which rejects a null result.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import filter.GalleryFilter
import filter.MediaFilter
import okio.ByteString

/**
 * The five filters are wrapped in Apollo's Input so an unset filter can be left out of the
 * variables. includeExtras is a plain Boolean because the document declares it Boolean!.
 */
data class UploadsWithGalleriesQuery(
    @JvmField val galleryFilter: Input<GalleryFilter>,
    @JvmField val includeExtras: Boolean,
    @JvmField val myUploadsFilter: Input<MediaFilter>,
    @JvmField val favoriteAssetsFilter: Input<MediaFilter>,
    @JvmField val hiddenGalleriesFilter: Input<GalleryFilter>,
    @JvmField val favoriteGalleriesFilter: Input<GalleryFilter>
) : Query<GalleryScreenData, GalleryScreenData, Operation.Variables>,
    OperationDefaults<GalleryScreenData, GalleryScreenData, Operation.Variables> {
    @Transient
    private val variables = QueryDefinition(this, 23)

    // Variables of this query
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Every instance returns the same companion value, typed as CancelListener.
     */
    override fun name(): CancelListener {
        return operationName
    }

    // Query document
    override fun queryDocument(): String {
        return queryDocument
    }

    override fun wrapData(data: GalleryScreenData?): GalleryScreenData {
        // A mapper that produced no data fails here with NullPointerException.
        return data!!
    }

    // Request body for this query
    override fun composeRequestBody(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // autoPersist and withQueryDocument decide whether the body carries the persisted-query
        // id, the full document text, or both.
        return OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)
    }

    // Response mapper
    override fun responseFieldMapper(): ResponseFieldMapper<GalleryScreenData> {
        // Mapper tag 14 must produce GalleryScreenData.
        @Suppress("UNCHECKED_CAST")
        return CollectionsResponseMapper(14) as ResponseFieldMapper<GalleryScreenData>
    }

    // Operation id
    override fun operationId(): String {
        // A fixed id for this document. In automatic persisted queries it stands for the document
        // text, so it goes stale if queryDocument changes.
        return "ddae2f2946347634ce4ba1f30fc862ddb9374542642b1bd8d4254ec2357ebfb5"
    }

    companion object {
        @JvmField
        val operationName: CancelListener = CancelListener(26)

        @JvmField
        val queryDocument: String = QueryDocumentMinifier.minify(
            "query UploadsWithGalleries(\$galleryFilter: GalleryFilter, \$includeExtras: Boolean!, \$myUploadsFilter: MediaFilter, \$favoriteAssetsFilter: MediaFilter, \$hiddenGalleriesFilter: GalleryFilter, \$favoriteGalleriesFilter: GalleryFilter) {\n" +
                    "  currentUser {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  galleryCollection(filter: \$galleryFilter) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      ...galleryFields\n" +
                    "    }\n" +
                    "    pagination {\n" +
                    "      __typename\n" +
                    "      totalPages\n" +
                    "      totalResults\n" +
                    "      page\n" +
                    "      pageSize\n" +
                    "    }\n" +
                    "  }\n" +
                    "  favoriteAssetsCollection: mediaCollection(filter: \$favoriteAssetsFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      thumbnail {\n" +
                    "        __typename\n" +
                    "        url\n" +
                    "      }\n" +
                    "    }\n" +
                    "    total\n" +
                    "  }\n" +
                    "  hiddenGalleriesCollection: galleryCollection(filter: \$hiddenGalleriesFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "  favoriteGalleriesCollection: galleryCollection(filter: \$favoriteGalleriesFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    total\n" +
                    "  }\n" +
                    "  myUploadsCollection: mediaCollection(filter: \$myUploadsFilter) @include(if: \$includeExtras) {\n" +
                    "    __typename\n" +
                    "    items {\n" +
                    "      __typename\n" +
                    "      thumbnail {\n" +
                    "        __typename\n" +
                    "        url\n" +
                    "      }\n" +
                    "    }\n" +
                    "    total\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment galleryFields on Gallery {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  name\n" +
                    "  description\n" +
                    "  instructions\n" +
                    "  thumbnail {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    url\n" +
                    "  }\n" +
                    "  company {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    logoUrl\n" +
                    "    permissions\n" +
                    "  }\n" +
                    "  videoCount\n" +
                    "  imageCount\n" +
                    "  lastViewed\n" +
                    "  mediaAddedSinceLastViewed\n" +
                    "  features\n" +
                    "  sharedUserCount\n" +
                    "  created\n" +
                    "  lastMediaAdded\n" +
                    "  creator {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  updated\n" +
                    "  lastUpdatedBy {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    photo\n" +
                    "  }\n" +
                    "  allowUpload\n" +
                    "  allowDownloadAndShare\n" +
                    "  scheduledShareDate\n" +
                    "  thumbnailSetManually\n" +
                    "  favorited\n" +
                    "  totalDownloads\n" +
                    "  totalAssetsDownloaded\n" +
                    "  isPublic\n" +
                    "  publicSettings {\n" +
                    "    __typename\n" +
                    "    totalViews\n" +
                    "    url\n" +
                    "  }\n" +
                    "}"
        )
    }
}
