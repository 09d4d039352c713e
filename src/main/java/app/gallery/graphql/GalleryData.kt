/*
 * Holds the result of fetching one gallery by id; gallery is null when the optional field comes
 * back empty. Its single FIELDS entry binds the id argument to the galleryId variable, and writing
 * is delegated to a DispatchHandler that is given this instance.
 */
package app.gallery.graphql

import app.animation.DispatchHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class GalleryData(val gallery: Gallery2?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = DispatchHandler(15, this)
    // Printed under the GraphQL type name
    override fun toString(): String = "Data(gallery=$gallery)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("gallery", "gallery", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "galleryId")), true, null)
        )
    }
}
