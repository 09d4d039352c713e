/*
 * Holds the result of the markAllGalleriesAsFavorited mutation field, a nullable Boolean, together
 * with the descriptor that tells the reader where to find it.
 */
package app.gallery.graphql

import app.util.ArgumentsBuilder
import app.work.DispatchHelper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class MarkAllFavoritedData(
    @JvmField val markAllGalleriesAsFavorited: Boolean?
) : Operation.Data {
    /**
     * Writing the data back out is handed to DispatchHelper, which is created with this instance.
     */
    override fun marshaller(): ResponseFieldMarshaller {
        return DispatchHelper(17, this)
    }

    override fun toString(): String {
        return "Data(markAllGalleriesAsFavorited=" + markAllGalleriesAsFavorited + ")"
    }

    companion object {
        @JvmField val FIELDS = arrayOf(
            ResponseField.forBoolean(
                "markAllGalleriesAsFavorited",
                "markAllGalleriesAsFavorited",
                ArgumentsBuilder.objectArgument(
                    "galleryIds",
                    mapOf(
                        Pair("kind", "Variable"),
                        Pair("variableName", "galleryIds")
                    )
                ),
                true,
                emptyList()
            )
        )
    }
}
