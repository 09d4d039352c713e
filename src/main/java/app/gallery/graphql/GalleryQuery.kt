/*
 * Defines the Gallery query, which fetches one gallery by id with every field of the galleryFields
 * fragment, in the shape the Apollo runtime expects from a Query. The runtime calls variables()
 * and composeRequestBody() to build the request, then responseFieldMapper() to turn the reply into
 * GalleryData, which wrapData passes on unchanged. The query text and operation name sit in the
 * companion, so they are built once when the class loads and shared by every instance. Only
 * galleryId differs between instances.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.preference.ChatLauncher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class GalleryQuery(@JvmField val galleryId: String) : Query<GalleryData, GalleryData?, Operation.Variables>,
    OperationDefaults<GalleryData, GalleryData?, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = QueryDefinition(this, 6)

    /**
     * With automatic persisted queries the composer sends this fixed value as the query hash. It
     * must change together with QUERY_DOCUMENT, because the server matches persisted queries by
     * this value.
     */
    override fun operationId(): String {
        return "c015038d38180949235a1d75c07f86c41386e1f47b79e10d6d317c5bbc2f4cee"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<GalleryData> {
        // The mapper comes from ChatLauncher built with 12. At runtime the cast checks only that
        // it is a ResponseFieldMapper, not its GalleryData type argument, so a mismatched mapper
        // fails later, when the result is used.
        @Suppress("UNCHECKED_CAST")
        return ChatLauncher(12) as ResponseFieldMapper<GalleryData>
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Returns the data as it came from the mapper.
     */
    override fun wrapData(data: GalleryData?): GalleryData? {
        return data
    }

    /**
     * Returns the same per-instance object on every call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Apollo's composer writes the operation name and variables into the body. The flags decide
     * whether it also adds the QUERY_DOCUMENT text and the operationId hash for persisted queries.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Returns the shared companion value, so every GalleryQuery gives back the same object.
     */
    override fun name(): CancelListener {
        return OPERATION_NAME
    }

    /**
     * Prints only galleryId.
     */
    override fun toString(): String {
        return "GalleryQuery(galleryId=" + galleryId + ")"
    }

    companion object {
        val OPERATION_NAME = CancelListener(7)

        /**
         * minify collapses the whitespace of the text below once, at class initialisation. \$
         * keeps Kotlin from interpolating the GraphQL variable. The selection set decides which
         * fields the server returns for the mapper to read.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query Gallery(\$galleryId: ID!) {\n" +
                    "  gallery(id: \$galleryId) {\n" +
                    "    __typename\n" +
                    "    ...galleryFields\n" +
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
