/*
 * Holds the reply to a media galleries update as one nullable Boolean, and its FIELDS entry binds
 * the mediaId and galleryIds arguments to variables of those names.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UpdateMediaGalleriesData(val updateMediaGalleries: Boolean?) : Operation.Data {
    /**
     * Writes the value under FIELDS[0]; a null value is written as null, which the optional field
     * allows.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeBoolean(FIELDS[0], updateMediaGalleries)
    }
    // Printed under the GraphQL type name
    override fun toString(): String = "Data(updateMediaGalleries=$updateMediaGalleries)"
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean("updateMediaGalleries", "updateMediaGalleries", mapOf("mediaId" to mapOf("kind" to "Variable", "variableName" to "mediaId"), "galleryIds" to mapOf("kind" to "Variable", "variableName" to "galleryIds")), true, null)
        )
    }
}
