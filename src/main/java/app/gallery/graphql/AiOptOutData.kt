/*
 * Top-level reply of the opt-out mutation, wrapping a single non-null aiOptOut object that
 * OptOutOfAiAssistMutation reads through FIELDS[0].
 */
package app.gallery.graphql

import app.animation.DispatchHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class AiOptOutData(val aiOptOut: AiOptOut) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = DispatchHandler(20, this)

    override fun toString(): String = "Data(aiOptOut=" + aiOptOut + ")"

    companion object {
        /**
         * optional is false, so a valid reply must carry aiOptOut.
         */
        val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("aiOptOut", "aiOptOut", emptyMap(), false, emptyList()))
    }
}
