/*
 * Describes the mutation that deletes one conversation message by id. It supplies the minified
 * document, a fixed operation id and its variables, and builds the request body with Apollo's
 * composer. It maps the response into DeleteConversationMessageData by reading that class's single
 * boolean field.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class DeleteConversationMessageMutation(@JvmField val conversationId: String) : FavoriteRequest<DeleteConversationMessageData> {
    @Transient
    private val variables = QueryDefinition(this, 2)

    override fun operationId(): String = "1b546a1e1b0240829e1b5966590a96a34af8c7c8e8d6a5fbe85ef79b3e6dc088"

    /**
     * A missing or null field yields DeleteConversationMessageData(null) rather than an error,
     * because FIELDS[0] is declared optional.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<DeleteConversationMessageData> =
        ResponseFieldMapper.invoke { reader ->
            DeleteConversationMessageData(reader.readBoolean(DeleteConversationMessageData.FIELDS[0]))
        }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: DeleteConversationMessageData?): DeleteConversationMessageData? = data

    override fun variables(): Operation.Variables = variables

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): CancelListener = OPERATION_NAME

    companion object {
        /**
         * Minified once when the companion loads; the \$conversationId name here must equal the
         * variableName in DeleteConversationMessageData.FIELDS.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation deleteConversationMessage(\$conversationId: ID!) {\n  deleteConversationMessage(id: \$conversationId)\n}"
        )
        val OPERATION_NAME = CancelListener(3)
    }
}
