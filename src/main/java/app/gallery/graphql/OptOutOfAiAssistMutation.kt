/*
 * Sends the optOutOfAiAssist mutation. It takes no variables and returns the aiOptOut object with
 * the aiUserStatus fragment fields. The class holds no state, so every instance describes the same
 * request.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class OptOutOfAiAssistMutation : Mutation<AiOptOutData, AiOptOutData?, Operation.Variables>,
    OperationDefaults<AiOptOutData, AiOptOutData?, Operation.Variables> {

    override fun operationId(): String =
        "04f0201a33db43b98a415da8aa47e50bb1cd6bb1471ab49d9f923c2c92a9bb8e"

    /**
     * Because of the !!, a reply whose aiOptOut is null throws NullPointerException during
     * mapping, in line with the non-optional aiOptOut entry in AiOptOutData.FIELDS. The nested
     * object is converted by ResponseMapper2.AI_OPT_OUT.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<AiOptOutData> =
        ResponseFieldMapper.invoke { reader ->
            AiOptOutData(reader.readObject(AiOptOutData.FIELDS[0]) { r -> ResponseMapper2.AI_OPT_OUT.invoke(r) as AiOptOut }!!)
        }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: AiOptOutData?): AiOptOutData? = data

    /**
     * Empty because the mutation document declares no variables.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener = OPERATION_NAME

    companion object {
        /**
         * Uses the same aiUserStatus fragment as UserProfileWithCompanyQuery, so both operations
         * return the same status fields.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation optOutOfAiAssist {\n  aiOptOut {\n    __typename\n    ...aiUserStatus\n  }\n}\nfragment aiUserStatus on AiUserStatus {\n  __typename\n  enabled\n  optInStatus\n  onboardingStatus\n  optInWorkflow\n  headshotUrl\n  totalOtherUsersOptedIn\n}")
        val OPERATION_NAME: CancelListener = CancelListener(19)
    }
}
