/*
 * Holds the reply of the unfavorite-gallery mutation, one nullable Boolean, and writes it back out
 * through a Dispatcher built from this instance.
 */
package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkGalleryAsUnfavoritedData(
    val markGalleryAsUnFavorited: Boolean?,
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
        return Dispatcher(16, this)
    }

    override fun toString(): String = "Data(markGalleryAsUnFavorited=$markGalleryAsUnFavorited)"

    companion object {
        /**
         * Tells Apollo that the galleryId argument takes its value from the operation variable of
         * that name rather than from a literal.
         */
        private val arguments: Map<String, Any> = mapOf(
            "galleryId" to mapOf(
                "kind" to "Variable",
                "variableName" to "galleryId"))

        /**
         * The field is declared optional, matching the nullable property.
         */
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forBoolean(
                "markGalleryAsUnFavorited",
                "markGalleryAsUnFavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
