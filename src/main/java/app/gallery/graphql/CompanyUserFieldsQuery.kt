/*
 * Builds the GraphQL query that fetches a company's user field definitions and one user's values
 * for those fields, keyed by userId and companyId. The query text is minified once in the
 * companion and shared by every instance. Each instance owns its variables holder.
 * composeRequestBody hands the query to Apollo's OperationRequestBodyComposer to produce the
 * request bytes. CompanyCollectionData.MAPPER turns the response into data, and wrapData passes
 * that data through unchanged.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class CompanyUserFieldsQuery(
    @JvmField val userId: String,
    @JvmField val companyId: String
) : Query<CompanyCollectionData, CompanyCollectionData, Operation.Variables>,
    OperationDefaults<CompanyCollectionData, CompanyCollectionData, Operation.Variables> {
    @Transient
    private val variables = QueryDefinition(this, 1)

    // Variables of this query
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Every instance returns the same shared companion name.
     */
    override fun name(): OperationName {
        return operationName
    }

    // Query document
    override fun queryDocument(): String {
        return queryDocument
    }

    /**
     * A null result from the mapper reaches callers as null. UploadsWithGalleriesQuery's wrapData
     * throws in that case instead.
     */
    override fun wrapData(data: CompanyCollectionData?): CompanyCollectionData? {
        return data
    }

    // Request body for this query
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // autoPersistQueries and withQueryDocument decide whether the body carries the
        // persisted-query id, the full document text, or both.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    // Response mapper
    override fun responseFieldMapper(): ResponseFieldMapper<CompanyCollectionData> {
        // Returns one shared mapper instance rather than creating one per call.
        return CompanyCollectionData.MAPPER
    }

    // Operation id
    override fun operationId(): String {
        // A fixed id for this document. In automatic persisted queries it stands for the document
        // text, so it goes stale if queryDocument changes.
        return "cfb311bc70700e445e45eacb8e4fe7d794c1f9a22a76e3e88a4e6b5de15be711"
    }

    companion object {
        @JvmField
        val operationName: OperationName = GraphQlOperation(1)

        @JvmField
        val queryDocument: String = QueryDocumentMinifier.minify(
            "query CompanyUserFields(\$userId: ID!, \$companyId: ID!) {\n" +
                    "  companyUserFields(companyId: \$companyId) {\n" +
                    "    __typename\n" +
                    "    ...companyUserField\n" +
                    "  }\n" +
                    "  user(id: \$userId, companyId: \$companyId) {\n" +
                    "    __typename\n" +
                    "    companyUserFieldValues {\n" +
                    "      __typename\n" +
                    "      ...companyUserFieldValue\n" +
                    "    }\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment companyUserField on CompanyUserField {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  exposed\n" +
                    "  label\n" +
                    "  required\n" +
                    "  options {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    value\n" +
                    "  }\n" +
                    "  condition {\n" +
                    "    __typename\n" +
                    "    type\n" +
                    "    operator\n" +
                    "    field {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "    option {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "    role\n" +
                    "    currentUserRoleMatches\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment companyUserFieldValue on CompanyUserFieldValue {\n" +
                    "  __typename\n" +
                    "  field {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    label\n" +
                    "  }\n" +
                    "  option {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    value\n" +
                    "  }\n" +
                    "}"
        )
    }
}
