/*
 * Declares no variables, so a request carries only the fixed document or the operationId. The
 * response mapper reads the aiOptIn object through AiOptInData.FIELDS[0] and converts it with
 * ResponseMapper2.AI_OPT_IN. It then wraps the result in AiOptInData, which marshals itself back
 * through its dispatcher.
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

/**
 * Mutation that opts the current user in to AI Assist and returns the
 * resulting `aiUserStatus` fragment.
 */
class OptInToAiAssistMutation : Mutation<AiOptInData, AiOptInData?, Operation.Variables>,
    OperationDefaults<AiOptInData, AiOptInData?, Operation.Variables> {

    override fun operationId(): String =
        "693a40b66d3f98edfcff37e6a0701b95fd38e970eb7925d90de800a69c4f286c"

    /**
     * The !! makes a missing aiOptIn object fail mapping with a NullPointerException instead of
     * producing data with no status.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<AiOptInData> =
        ResponseFieldMapper.invoke { reader ->
            AiOptInData(reader.readObject(AiOptInData.FIELDS[0]) { r -> ResponseMapper2.AI_OPT_IN.invoke(r) as AiOptIn }!!)
        }

    override fun queryDocument(): String = MUTATION_DOCUMENT

    override fun wrapData(data: AiOptInData?): AiOptInData? = data

    /**
     * Uses Apollo's shared empty variables, because the mutation document declares none.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * The same composer path as the queries, so the operationId and document text are chosen by
     * the two flags.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener =
        OPERATION_NAME

    companion object {
        /**
         * One name object is shared by every instance through name().
         */
        val OPERATION_NAME = CancelListener(18)

        /**
         * The mutation selects aiOptIn through the aiUserStatus fragment defined below it. If that
         * definition were removed, the server could not resolve the spread.
         */
        val MUTATION_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |mutation optInToAiAssist {
              |  aiOptIn {
                |    __typename
                |    ...aiUserStatus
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
              |}
            """.trimMargin(),
        )
    }
}
