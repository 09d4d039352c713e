package app.gallery.graphql

import app.data.parse.DocumentBuilder
import Wa.ByteString

/**
 * Mutation that opts the current user in to AI Assist and returns the
 * resulting `aiUserStatus` fragment.
 */
class OptInToAiAssistMutation : m3.Mutation<AiOptInData, AiOptInData?, m3.u_2> {

    /**
     * Persisted-query hash; it has to be regenerated whenever MUTATION_DOCUMENT is edited.
     */
    override fun operationId(): String =
        "693a40b66d3f98edfcff37e6a0701b95fd38e970eb7925d90de800a69c4f286c"

    override fun responseFieldMapper(): o3.ResponseFieldMapper<AiOptInData> =
        app.mappers.OptInToAiAssistMapper(13)

    override fun queryDocument(): String = MUTATION_DOCUMENT

    override fun wrapData(data: AiOptInData?): AiOptInData? = data

    /**
     * Takes no variables, so the shared empty instance is returned.
     */
    override fun variables(): m3.u_2 = m3.v_2.a

    /**
     * withQueryDocument decides whether the text is sent alongside the hash when persisted queries
     * are on.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: m3.ScalarTypeAdapters,
    ): ByteString =
        app.data.parse.RequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener =
        OPERATION_NAME

    companion object {
        val OPERATION_NAME = CancelListener(18)

        /**
         * trimMargin removes the leading text up to each "|", so only the bar-relative layout is
         * sent. The fragment has to list every field that the aiUserStatus model reads.
         */
        val MUTATION_DOCUMENT: String = DocumentBuilder.build(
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
