/*
 * Holds the reply to a media description update as one nullable Boolean. Its FIELDS entry maps two
 * arguments, mediaId and description, to operation variables of the same names, and the mutation
 * reads this entry at index 0. Writing goes through a CompositionHandler that is given this
 * instance.
 */
package app.gallery.graphql

import app.animation.CompositionHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UpdateMediaDescriptionData(val updateMediaDescription: Boolean?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = CompositionHandler(21, this)
    // Printed under the GraphQL type name
    override fun toString(): String = "Data(updateMediaDescription=$updateMediaDescription)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean("updateMediaDescription", "updateMediaDescription", mapOf("mediaId" to mapOf("kind" to "Variable", "variableName" to "mediaId"), "description" to mapOf("kind" to "Variable", "variableName" to "description")), true, null)
        )
    }
}
