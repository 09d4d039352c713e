/*
 * Defines a query whose only input is an optional filter. OperationRequestBodyComposer builds the
 * request body from this operation, its variables and the minified document. The response is
 * mapped to LatestActionsData through a mapper obtained from FontUtilityFactory. Variables come
 * from a single QueryDefinition created from this query when the instance is constructed. The
 * fixed operationId is the hash that persisted-query requests send in place of the document text.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.filter.MediaUserLatestActionsFilter
import app.font.util.FontUtilityFactory
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * Query for the latest user actions on media (viewed, downloaded, favorited,
 * shared), with the total count and pagination.
 */
data class MediaUserLatestActionsQuery(
    @JvmField val filter: Input<MediaUserLatestActionsFilter?>,
) : Query<LatestActionsData, LatestActionsData?, Operation.Variables>, OperationDefaults<LatestActionsData, LatestActionsData?, Operation.Variables> {

    @Transient
    @JvmField
    val operationVariables: QueryDefinition = QueryDefinition(this, 16)

    /**
     * The hash must stay in step with QUERY_DOCUMENT, because a server that looks up persisted
     * queries resolves the operation by this id.
     */
    override fun operationId(): String =
        "de623d70577ec6d8f52d9fc60577b4be3af87ea684199d6ca915541a39698ebc"

    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper(): ResponseFieldMapper<LatestActionsData> =
        FontUtilityFactory(13) as ResponseFieldMapper<LatestActionsData>

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the response data unchanged, so null data stays null.
     */
    override fun wrapData(data: LatestActionsData?): LatestActionsData? = data

    /**
     * Returns the holder created at construction rather than building new variables on each call.
     */
    override fun variables(): Operation.Variables = operationVariables

    /**
     * When autoPersistQueries is set, the composer can send operationId. withQueryDocument decides
     * whether the QUERY_DOCUMENT text is included as well.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener = OPERATION_NAME

    companion object {
        /**
         * One name object is shared by every instance through name().
         */
        val OPERATION_NAME = CancelListener(17)

        /**
         * ${'$'} yields a literal $ for the GraphQL variable inside the Kotlin raw string, and
         * trimMargin strips everything up to each | before minify. The items spread
         * mediaUserLatestActionsFields, so that fragment must be sent in the same document. The
         * pagination selection has the same five fields that Pagination4 declares.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query MediaUserLatestActions(${'$'}filter: MediaUserLatestActionsFilter) {
              |  mediaUserLatestActionsCollection(filter: ${'$'}filter) {
                |    __typename
                |    items {
                  |      __typename
                  |      ...mediaUserLatestActionsFields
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
              |}
            |fragment mediaUserLatestActionsFields on MediaUserLatestActions {
              |  __typename
              |  organizationId
              |  companyId
              |  mediaId
              |  userId
              |  viewed
              |  downloaded
              |  favorited
              |  shared
              |  user {
                |    __typename
                |    id
                |    name
                |    photo
                |  }
              |}
            """.trimMargin(),
        )
    }
}
