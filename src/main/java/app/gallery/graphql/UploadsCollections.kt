/*
 * Root data of an operation with two optional collections. Media is filtered by the mediaFilter
 * operation variable, and shared galleries by a fixed argument. marshaller wraps this instance so
 * it can be written back out as response fields.
 */
package app.gallery.graphql

import app.font.util.TaggedWrapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UploadsCollections(
    val mediaCollection: MediaCollection2?,
    val sharedGalleryCollection: SharedGalleryCollection?
) : Operation.Data {
    companion object {
        /**
         * mediaCollection's filter is a variable reference (kind Variable, variableName
         * mediaFilter), resolved from the operation's variables when the field is read.
         * sharedGalleryCollection's filter is a literal map with hasNewMediaSinceLastViewed given
         * as the string "true". Both fields are nullable and unconditioned.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
                "mediaCollection",
                "mediaCollection",
                mapOf(
                    "filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "mediaFilter"
                    )
                ),
                true,
                emptyList()
            ),
            ResponseField.forObject(
                "sharedGalleryCollection",
                "sharedGalleryCollection",
                mapOf(
                    "filter" to mapOf(
                        "hasNewMediaSinceLastViewed" to "true"
                    )
                ),
                true,
                emptyList()
            )
        )
    }

    // Marshaller for this data
    override fun marshaller(): ResponseFieldMarshaller {
        // Each call creates a new TaggedWrapper around this instance with tag 17.
        return TaggedWrapper(17, this)
    }

    override fun toString(): String {
        return "Data(mediaCollection=$mediaCollection, sharedGalleryCollection=$sharedGalleryCollection)"
    }
}
