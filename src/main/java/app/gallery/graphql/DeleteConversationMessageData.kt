/*
 * Holds the result of the delete-conversation-message mutation: one nullable boolean, which the
 * mutation's response mapper reads through FIELDS[0].
 */
package app.gallery.graphql

import app.work.DispatchHelper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class DeleteConversationMessageData(
    @JvmField val deleteConversationMessage: Boolean?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = DispatchHelper(13, this)

    override fun toString(): String = "Data(deleteConversationMessage=$deleteConversationMessage)"

    companion object {
        /**
         * The field's id argument is bound to the variable conversationId, which must match the
         * variable declared in the mutation document; the true flag marks the value optional, so
         * it may come back null.
         */
        @JvmField val FIELDS = arrayOf(
            ResponseField.forBoolean(
                "deleteConversationMessage",
                "deleteConversationMessage",
                mapOf(
                    "id" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "conversationId"
                    )
                ),
                true,
                emptyList()
            )
        )
    }
}
