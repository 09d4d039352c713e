/*
 * Holds the result of a GraphQL operation with one nullable object field, galleryDownloaders,
 * which is fetched with the galleryId and filter variables. Marshalling is handed to
 * ObjectWrapper.
 */
package app.gallery.graphql

import app.work.ObjectWrapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class GalleryDownloadersData(
    val galleryDownloaders: GalleryDownloaders?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
        return ObjectWrapper(12, this)
    }

    override fun toString(): String {
        return "Data(galleryDownloaders=$galleryDownloaders)"
    }

    companion object {
        /**
         * Both arguments are bound by name to operation variables, and the true flag marks the
         * field optional, which matches the nullable property.
         */
        val FIELDS = arrayOf(
            ResponseField.forObject("galleryDownloaders", "galleryDownloaders", mapOf(
                    "galleryId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "galleryId"),
                    "filter" to mapOf("kind" to "Variable", "variableName" to "filter")
            ), true, null)
        )
    }
}
