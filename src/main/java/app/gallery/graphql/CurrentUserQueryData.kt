package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Data of the CurrentUser query: the signed-in user with its AI status, or null.
 */
data class CurrentUserQueryData(
    val currentUser: CurrentUser3?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = Dispatcher(11, this)

    override fun toString(): String = "Data(currentUser=$currentUser)"

    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("currentUser", "currentUser", null, true, null)
        )
    }
}
