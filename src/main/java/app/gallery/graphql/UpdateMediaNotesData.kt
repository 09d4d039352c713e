/*
 * Holds the reply of the UpdateMediaNotes mutation, a single nullable Boolean, with the descriptor
 * the mutation's mapper reads at index 0.
 */
package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UpdateMediaNotesData(
    val updateMediaNotes: Boolean?
) : Operation.Data {
    /**
     * Writing the data back out is handed to Dispatcher, which is created with this instance.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return Dispatcher(21, this)
    }

    override fun toString(): String {
        return "Data(updateMediaNotes=" + updateMediaNotes + ")"
    }

    companion object {
        /**
         * The argument map ties the field's input argument to the operation variable named input.
         * true marks the field optional, matching Boolean?.
         */
        val FIELDS = arrayOf(
            ResponseField.forBoolean(
                "updateMediaNotes",
                "updateMediaNotes",
                mapOf(
                    "input" to mapOf(
                        Pair("kind", "Variable"),
                        Pair("variableName", "input")
                    )
                ),
                true,
                emptyList()
            )
        )
    }
}
