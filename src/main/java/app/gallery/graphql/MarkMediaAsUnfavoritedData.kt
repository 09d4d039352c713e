/*
 * Holds the reply of the unfavorite-media mutation, one nullable Boolean, and returns an
 * ObjectWrapper built from this instance as its marshaller.
 */
package app.gallery.graphql

import app.work.ObjectWrapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkMediaAsUnfavoritedData(
    val markMediaAsUnfavorited: Boolean?,
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return ObjectWrapper(15, this)
    }

    override fun toString(): String = "Data(markMediaAsUnfavorited=$markMediaAsUnfavorited)"

    companion object {
        /**
         * The mediaId argument is a variable reference that Apollo resolves from the operation's
         * mediaId variable; the Boolean field is optional, so null is accepted.
         */
        private val arguments: Map<String, Any> = mapOf(
            "mediaId" to mapOf(
                "kind" to "Variable",
                "variableName" to "mediaId"))

        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean(
                "markMediaAsUnfavorited",
                "markMediaAsUnfavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
