/*
 * Defines the UpdateMediaNotes mutation, which sends one UpdateMediaNotesInput object and gets
 * back a nullable Boolean. The variables object built from the instance and
 * OperationRequestBodyComposer produce the request. The mapper reads the single FIELDS[0] entry of
 * UpdateMediaNotesData, and wrapData passes the result through unchanged.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import app.filter.UpdateMediaNotesInput
import okio.ByteString

data class UpdateMediaNotesMutation(
    @JvmField val input: UpdateMediaNotesInput
) : FavoriteRequest<UpdateMediaNotesData> {
    @Transient
    private val variables: Operation.Variables = QueryDefinition(this, 22)

    override fun operationId(): String {
        return "0a3acbdd3f142109c4e8220527a5b868057935b109baf2993aefc46ec710a283"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMediaNotesData> {
        // readBoolean yields null when the field is null or missing, so the result carries a null
        // updateMediaNotes and does not throw.
        return ResponseFieldMapper.invoke { reader ->
            UpdateMediaNotesData(reader.readBoolean(UpdateMediaNotesData.FIELDS[0]))
        }
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: UpdateMediaNotesData?): UpdateMediaNotesData? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): CancelListener {
        return OPERATION_NAME
    }

    companion object {
        val OPERATION_NAME = CancelListener(25)

        /**
         * The document requires a non-null $input. The field returns a scalar, so it has no
         * selection set.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation UpdateMediaNotes(\$input: UpdateMediaNotesInput!) {\n" +
                    "  updateMediaNotes(input: \$input)\n}"
        )
    }
}
