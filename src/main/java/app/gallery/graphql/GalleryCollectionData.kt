/*
 * Top-level reply holding the optional galleryCollection object, whose filter argument is bound to
 * the galleryFilter variable when the request is sent.
 */
package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class GalleryCollectionData(val galleryCollection: GalleryCollection3?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = Dispatcher(13, this)

    override fun toString(): String = "Data(galleryCollection=" + galleryCollection + ")"

    companion object {
        val FIELDS: Array<ResponseField>

        init {
            // In Apollo's argument form, filter holds no literal value; it refers to the
            // galleryFilter operation variable, which is resolved from the variables sent with the
            // request.
            val filterMap = mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "galleryFilter"))

            FIELDS = arrayOf(ResponseField.forObject("galleryCollection", "galleryCollection", filterMap, true, emptyList()))
        }
    }
}
