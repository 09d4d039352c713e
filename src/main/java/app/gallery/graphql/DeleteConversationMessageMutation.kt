package app.gallery.graphql

import app.data.parse.DocumentBuilder
import app.data.parse.FavoriteRequest
import app.data.parse.OperationData
import app.data.parse.RequestBodyComposer
import app.data.parse.ScalarTypeAdapters
import app.data.parse.Variables
import app.font.util.ReloadCallback

/**
 * Mutation request that deletes a conversation message identified by conversationId.
 */
data class DeleteConversationMessageMutation(val conversationId: String) : FavoriteRequest {
    /**
     * Transient, so the variables holder, which refers back to this instance, is left out of
     * serialization.
     */
    @Transient
    private val variables = MessageClickListener(this, 2)

    /**
     * Fixed hash that identifies the operation when queries are auto-persisted; it has to change
     * whenever QUERY_DOCUMENT changes.
     */
    override fun operationId(): String = "1b546a1e1b0240829e1b5966590a96a34af8c7c8e8d6a5fbe85ef79b3e6dc088"

    override fun responseFieldMapper(): ResponseFieldMapper = ReloadCallback(12)

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * This is an unchecked cast, so data of any other type throws ClassCastException instead of
     * returning null.
     */
    override fun wrapData(data: OperationData): DeleteConversationMessageData? = data as DeleteConversationMessageData

    override fun variables(): Variables = variables

    /**
     * The flags decide whether the operation id, the query text, or both go into the body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        RequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener = OPERATION_NAME

    companion object {
        /**
         * The variable name conversationId in this text has to match the variableName argument in
         * DeleteConversationMessageData.FIELDS.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            "mutation deleteConversationMessage(\$conversationId: ID!) {\n  deleteConversationMessage(id: \$conversationId)\n}"
        )
        val OPERATION_NAME = CancelListener(3)
    }
}
