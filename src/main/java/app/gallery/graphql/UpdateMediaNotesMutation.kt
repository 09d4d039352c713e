package app.gallery.graphql

import api.FavoriteRequest
import api.OperationData
import api.ResponseFieldMapper
import api.ScalarTypeAdapters
import api.Variables
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.filter.UpdateMediaNotesInput
import app.settings.SettingsJsonTransform
import util.ByteString

/**
 * Updates notes through a single input object. The input is non-null, matching the
 * UpdateMediaNotesInput! type in the document.
 */
data class UpdateMediaNotesMutation(
    val input: UpdateMediaNotesInput
) : FavoriteRequest<UpdateMediaNotesData?> {
    /**
     * Transient so it is kept out of serialization; the variables object refers back to this
     * mutation.
     */
    @Transient
    private val variables: Variables = MessageClickListener(this, 22)

    override fun operationId(): String {
        // The persisted-query ID must be regenerated whenever QUERY_DOCUMENT changes.
        return "0a3acbdd3f142109c4e8220527a5b868057935b109baf2993aefc46ec710a283"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMediaNotesData> {
        return SettingsJsonTransform(14)
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrap(data: OperationData?): UpdateMediaNotesData? {
        // An unchecked cast; a mismatched data type throws ClassCastException.
        return data as UpdateMediaNotesData?
    }

    override fun variables(): Variables {
        return variables
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return RequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): CancelListener {
        return OPERATION_NAME
    }

    companion object {
        val OPERATION_NAME = CancelListener(25)

        /**
         * The mutation returns a bare Boolean, which UpdateMediaNotesData reads.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            "mutation UpdateMediaNotes(\$input: UpdateMediaNotesInput!) {\n" +
                    "  updateMediaNotes(input: \$input)\n}"
        )
    }
}
