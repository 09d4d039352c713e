/*
 * Holds the reply to the current-user update as one nullable Boolean. The FIELDS entry passes the
 * operation's input variable as the field's input argument. UpdateCurrentUserMutation reads
 * FIELDS[0] to fill the property, so that entry must stay first. Writing is delegated to a
 * DispatchHelper that is given this instance.
 */
package app.gallery.graphql

import app.work.DispatchHelper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UpdateCurrentUserData(@JvmField val updateCurrentUser: Boolean?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = DispatchHelper(22, this)
    // Printed under the GraphQL type name
    override fun toString(): String = "Data(updateCurrentUser=$updateCurrentUser)"
    companion object {
        @JvmField val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean("updateCurrentUser", "updateCurrentUser", mapOf("input" to mapOf("kind" to "Variable", "variableName" to "input")), true, null)
        )
    }
}
