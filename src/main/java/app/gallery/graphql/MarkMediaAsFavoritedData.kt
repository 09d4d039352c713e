/*
 * Holds the reply of the favorite-media mutation, one nullable Boolean, and hands marshalling to a
 * DispatchHandler built from this instance.
 */
package app.gallery.graphql

import app.animation.DispatchHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkMediaAsFavoritedData(
    val markMediaAsFavorited: Boolean?,
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return DispatchHandler(17, this)
    }

    override fun toString(): String = "Data(markMediaAsFavorited=$markMediaAsFavorited)"

    companion object {
        /**
         * Binds the mediaId argument to the operation variable of the same name, so Apollo
         * resolves its value from the mutation's variables; the field itself is optional.
         */
        private val arguments: Map<String, Any> = mapOf(
            "mediaId" to mapOf(
                "kind" to "Variable",
                "variableName" to "mediaId"))

        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean(
                "markMediaAsFavorited",
                "markMediaAsFavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
