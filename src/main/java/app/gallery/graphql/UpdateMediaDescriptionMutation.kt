/*
 * Describes the mutation that sets the description of one media item, with both values given as
 * non-null strings to match the document's ID! and String! variables. It gives Apollo the minified
 * document, the fixed operation id, the variables object and a parser, and it delegates the
 * request body to OperationRequestBodyComposer.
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

internal data class UpdateMediaDescriptionMutation(@JvmField val mediaId: String, @JvmField val description: String) : Mutation<UpdateMediaDescriptionData, UpdateMediaDescriptionData, Operation.Variables>, OperationDefaults<UpdateMediaDescriptionData, UpdateMediaDescriptionData, Operation.Variables> {
    /**
     * Built once per instance and marked transient, so variables() hands back the same object each
     * time.
     */
    @Transient private val variables: Operation.Variables = QueryDefinition(this, 20)
    override fun operationId(): String = "2c0d1ef74c32dc5462a6051231f8160f32ce916ba1ca37fca12c8a10adefddc7"
    /**
     * Builds the data from the single Boolean at FIELDS[0]; wrapData then passes it through
     * unchanged, so callers get exactly this object or null.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMediaDescriptionData> =
        ResponseFieldMapper.invoke { reader -> UpdateMediaDescriptionData(reader.readBoolean(UpdateMediaDescriptionData.FIELDS[0])) }
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(operationData: UpdateMediaDescriptionData?): UpdateMediaDescriptionData? = operationData
    override fun variables(): Operation.Variables = variables
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@UpdateMediaDescriptionMutation, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun name(): CancelListener = OPERATION_NAME
    companion object {
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation UpdateMediaDescription(\$mediaId: ID!, \$description: String!) {\n  updateMediaDescription(mediaId: \$mediaId, description: \$description)\n}")
        val OPERATION_NAME: CancelListener = CancelListener(23)
    }
}
