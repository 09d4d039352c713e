/*
 * Defines the UserProfile GraphQL query for one user id: the minified document, a fixed operation
 * id and the Apollo hooks for variables, response mapping and request-body composition. The
 * document fetches the user's profile through the userFields fragment, one company through
 * companyFields, current user statistics and the current user's AI status through aiUserStatus.
 * Apollo calls variables() and composeRequestBody() to build the request, then
 * responseFieldMapper() to parse the reply into UserQueryData, which wrapData returns unchanged.
 * Equality, hashing and toString depend only on userId.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.media.pipeline.HideRotateCallback
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper

class UserProfileQuery(userId: String) : Query<UserQueryData, UserQueryData, Operation.Variables>, OperationDefaults<UserQueryData, UserQueryData, Operation.Variables> {
    @JvmField val userId: String = userId

    @Transient
    val responseFieldMapper: QueryDefinition = QueryDefinition(this, 24)

    /**
     * Fixed identifier that Apollo can send instead of the full document when persisted queries
     * are used.
     */
    override fun operationId() =
            "8fd536c2dc5f906e46fb15e2fa279c2c6180a9c1cf648c75b19c091088fb1bd0"

    /**
     * Unchecked cast: the compiler cannot confirm that this mapper produces UserQueryData, so any
     * mismatch would appear only at run time, when the parsed data is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun responseFieldMapper() = HideRotateCallback(14) as ResponseFieldMapper<UserQueryData>

    /**
     * Every instance shares the one companion document; userId reaches the server through the
     * $userId variable, not the query text.
     */
    override fun queryDocument(): String =
            UserProfileQuery.Companion.document

    /**
     * Data and wrapped types are both UserQueryData, so no conversion is done.
     */
    override fun wrapData(data: UserQueryData?) = data

    /**
     * Returns the QueryDefinition built at construction, so repeated calls give Apollo the same
     * variables object.
     */
    override fun variables() = responseFieldMapper

    /**
     * Two queries are equal exactly when their userIds match, in line with hashCode below, so
     * queries for the same user are interchangeable as map or set keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserProfileQuery) {
            return false
        }
        val that = other as UserProfileQuery?
        return if (this.userId != that!!.userId) false else true
    }

    /**
     * Apollo's composer builds the request body from this operation; withQueryDocument decides
     * whether the document text is sent, and autoPersistQueries adds the persisted-query
     * extension.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun hashCode() =
            this.userId.hashCode()

    override fun name() =
            UserProfileQuery.operationName

    override fun toString() =
            "UserProfileQuery(userId=" + this.userId + ")"

    companion object {
        /**
         * The document holds one query and three fragment definitions that its selections spread.
         * companyCollection is fixed to page 1 with page size 1, so at most one company item comes
         * back while total still gives the full count. Minification runs once, when the companion
         * object is initialized.
         */
        val document = QueryDocumentMinifier.minify("query UserProfile(\$userId: ID!) {\n  userProfile: user(id: \$userId) {\n    __typename\n    ...userFields\n    biography\n    registered\n    notificationsEnabled\n    lastLogin\n    groups {\n      __typename\n      id\n      title\n    }\n  }\n  companyCollection(filter: {page: 1, pageSize: 1}) {\n    __typename\n    items {\n      __typename\n      ...companyFields\n    }\n    total\n  }\n  currentUserStatistics {\n    __typename\n    videos\n    images\n    shares\n  }\n  currentUser {\n    __typename\n    id\n    aiStatus {\n      __typename\n      ...aiUserStatus\n    }\n  }\n}\nfragment userFields on User {\n  __typename\n  id\n  name\n  firstName\n  lastName\n  photo\n  email\n  roles\n}\nfragment companyFields on Company {\n  __typename\n  id\n  name\n  logoUrl\n  permissions\n  defaultBitrate\n  defaultResponseDuration\n  features\n  hasNewActivity\n  supportThreadNoticeEnabled\n  supportThreadNoticeMessage\n  organization {\n    __typename\n    id\n    name\n  }\n}\nfragment aiUserStatus on AiUserStatus {\n  __typename\n  enabled\n  optInStatus\n  onboardingStatus\n  optInWorkflow\n  headshotUrl\n  totalOtherUsersOptedIn\n}")

        /**
         * name() returns this single shared instance for every query.
         */
        val operationName: CancelListener = CancelListener(27)
    }
}
