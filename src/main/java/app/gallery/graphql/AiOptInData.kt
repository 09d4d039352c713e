/*
 * Top-level response of the opt-in mutation. OptInToAiAssistMutation's mapper reads FIELDS[0] to
 * build it, and marshalling is handed to a dispatcher built with this instance.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/** Data for the `optInToAiAssist` mutation: `{ aiOptIn { __typename …aiUserStatus } }`. */
data class AiOptInData(
    val aiOptIn: AiOptIn,
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = app.dispatch.Dispatcher(19, this)

    override fun toString(): String = "Data(aiOptIn=$aiOptIn)"

    companion object {
        /**
         * The single object field is declared non-optional, which matches the mapper's !! on the
         * value it reads.
         */
        val FIELDS = arrayOf(ResponseField.forObject("aiOptIn","aiOptIn", emptyMap(), false, emptyList()))
    }
}
