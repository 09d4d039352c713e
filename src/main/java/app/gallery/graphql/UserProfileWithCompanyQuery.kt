/*
 * Describes the UserProfileWithCompany query. One request loads a user's profile within a company,
 * that company's user field definitions and the current user's AI status. userId and companyId
 * become the query variables, and companyId feeds both userProfile and companyUserFields. Replies
 * become CompanyUserData through ProfileResponseMapper, and wrapData returns them unchanged.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.mapping.profile.ProfileResponseMapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * Both ids are non-null Strings because the document declares them as ID!.
 */
data class UserProfileWithCompanyQuery(
    @JvmField val userId: String,
    @JvmField val companyId: String
) : Query<CompanyUserData, CompanyUserData, Operation.Variables>,
    OperationDefaults<CompanyUserData, CompanyUserData, Operation.Variables> {

    @Transient
    val variables = QueryDefinition(this, 25)

    override fun operationId(): String =
        "4fc6bcdb05279f1953e33b70bdebd342fdb9e6c6f41a8b669525458b1cd1cf82"

    override fun responseFieldMapper(): ResponseFieldMapper<CompanyUserData> = ProfileResponseMapper(14)

    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: CompanyUserData?): CompanyUserData? = data

    override fun name(): OperationName = OPERATION_NAME
    /**
     * includes QUERY_DOCUMENT only when withQueryDocument is true, and adds operationId as a
     * persisted-query hash when autoPersistQueries is true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    companion object {
        // userProfile is an alias of user, so the reply carries the key userProfile. The fragment
        // definitions follow the operation, and the aiUserStatus fragment matches the one in
        // OptOutOfAiAssistMutation.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query UserProfileWithCompany(\$userId: ID!, \$companyId: ID!) {\n  userProfile: user(id: \$userId, companyId: \$companyId) {\n    __typename\n    ...userFields\n    biography\n    companyUserFieldValues {\n      __typename\n      ...companyUserFieldValue\n    }\n  }\n  companyUserFields(companyId: \$companyId) {\n    __typename\n    ...companyUserField\n  }\n  currentUser {\n    __typename\n    id\n    aiStatus {\n      __typename\n      ...aiUserStatus\n    }\n  }\n}\nfragment userFields on User {\n  __typename\n  id\n  name\n  firstName\n  lastName\n  photo\n  email\n  roles\n}\nfragment companyUserField on CompanyUserField {\n  __typename\n  id\n  exposed\n  label\n  required\n  options {\n    __typename\n    id\n    value\n  }\n  condition {\n    __typename\n    type\n    operator\n    field {\n      __typename\n      id\n    }\n    option {\n      __typename\n      id\n    }\n    role\n    currentUserRoleMatches\n  }\n}\nfragment companyUserFieldValue on CompanyUserFieldValue {\n  __typename\n  field {\n    __typename\n    id\n    label\n  }\n  option {\n    __typename\n    id\n    value\n  }\n}\nfragment aiUserStatus on AiUserStatus {\n  __typename\n  enabled\n  optInStatus\n  onboardingStatus\n  optInWorkflow\n  headshotUrl\n  totalOtherUsersOptedIn\n}")
        val OPERATION_NAME: OperationName = GraphQlOperation(28)
    }

}
