package app.gallery.graphql

import app.data.parse.OperationDefaults
import ai.user.status.AiUserStatus2
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

/**
 * Loads the current user with its AI assist status; takes no variables.
 */
class CurrentUserQuery : Query<CurrentUserQueryData, CurrentUserQueryData, Operation.Variables>,
    OperationDefaults<CurrentUserQueryData, CurrentUserQueryData, Operation.Variables> {

    override fun operationId(): String = "ba35b2e68953e35f32fdb166bfd25f2da15fbe9779e48f00a82722eaae808165"

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun responseFieldMapper(): ResponseFieldMapper<CurrentUserQueryData> = ResponseFieldMapper.invoke { reader ->
        CurrentUserQueryData(reader.readObject(CurrentUserQueryData.RESPONSE_FIELDS[0]) { user ->
            CurrentUser3(
                user.readString(CurrentUser3.FIELDS[0])!!,
                user.readCustomType<String>(CurrentUser3.FIELDS[1] as ResponseField.CustomTypeField)!!,
                user.readObject(CurrentUser3.FIELDS[2]) { status ->
                    AiStatus2(
                        status.readString(AiStatus2.fields[0])!!,
                        AiStatusFragments(status.readFragment(AiStatusFragments.fields[0]) { AiUserStatus2(it) }!!)
                    )
                }!!
            )
        })
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: CurrentUserQueryData?): CurrentUserQueryData? = data

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun toString(): String = "CurrentUserQuery()"

    companion object {
        val OPERATION_NAME: OperationName = GraphQlOperation(2)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """query CurrentUser {
  |  currentUser {
  |    __typename
  |    id
  |    aiStatus {
  |      __typename
  |      ...aiUserStatus
  |    }
  |  }
  |}
  |fragment aiUserStatus on AiUserStatus {
  |  __typename
  |  enabled
  |  optInStatus
  |  onboardingStatus
  |  optInWorkflow
  |  headshotUrl
  |  totalOtherUsersOptedIn
  |}""".trimMargin())
    }
}
