package app.gallery.graphql

import api.OperationData
import api.ResponseField
import api.ResponseFieldMarshaller
import api.ResponseFieldType
import app.common.ArgumentsBuilder
import app.dispatch.Dispatcher

/**
 * Holds the Boolean result of the mutation, which is null when the server returns null.
 */
data class UpdateMediaNotesData(
    val updateMediaNotes: Boolean?
) : OperationData {
    override fun marshaller(): ResponseFieldMarshaller {
        return Dispatcher(21, this)
    }

    override fun toString(): String {
        return "Data(updateMediaNotes=" + updateMediaNotes + ")"
    }

    companion object {
        /**
         * The input argument refers to the "input" variable, so it must keep the same name as
         * $input in UpdateMediaNotesMutation.
         */
        val FIELDS = arrayOf(
            ResponseField(
                ResponseFieldType.BOOLEAN,
                "updateMediaNotes",
                "updateMediaNotes",
                ArgumentsBuilder.objectArgument(
                    "input",
                    mapOf(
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
