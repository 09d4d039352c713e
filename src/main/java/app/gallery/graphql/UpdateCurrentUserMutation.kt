/*
 * Describes the mutation that updates the current user from a ProfileInput, and supplies Apollo
 * with its document, operation id, variables and response parser. Apollo's
 * OperationRequestBodyComposer builds the request body from this mutation, and the reply is read
 * straight into UpdateCurrentUserData.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.filter.ProfileInput
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

internal data class UpdateCurrentUserMutation(@JvmField val input: ProfileInput) : Mutation<UpdateCurrentUserData, UpdateCurrentUserData, Operation.Variables>, OperationDefaults<UpdateCurrentUserData, UpdateCurrentUserData, Operation.Variables> {
    /**
     * Computed once at construction from this mutation and kept out of serialization; variables()
     * returns this same object on every call.
     */
    @Transient private val variables: Operation.Variables = QueryDefinition(this, 19)
    override fun operationId(): String = "441e476bfb475b8e4dab65d40cc5a27493ff0bb2376dda9ae99e1e0f69da07ca"
    /**
     * Reads the single Boolean at FIELDS[0] of the data class. A null or absent updateCurrentUser
     * yields data holding null, since the field is declared optional.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<UpdateCurrentUserData> =
        ResponseFieldMapper.invoke { reader -> UpdateCurrentUserData(reader.readBoolean(UpdateCurrentUserData.FIELDS[0])) }
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun wrapData(operationData: UpdateCurrentUserData?): UpdateCurrentUserData? = operationData
    override fun variables(): Operation.Variables = variables
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@UpdateCurrentUserMutation, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    override fun name(): CancelListener = OPERATION_NAME
    companion object {
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation updateCurrentUser(\$input: CurrentUserInput!) {\n  updateCurrentUser(input: \$input)\n}")
        val OPERATION_NAME: CancelListener = CancelListener(22)
    }
}
