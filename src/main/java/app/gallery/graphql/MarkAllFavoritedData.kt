package app.gallery.graphql

import api.OperationData
import api.ResponseField
import api.ResponseFieldMarshaller
import api.ResponseFieldType
import app.common.ArgumentsBuilder
import app.ui.ContentCallback

/**
 * Holds the Boolean result of markAllGalleriesAsFavorited, which is null when the server returns
 * null.
 */
data class MarkAllFavoritedData(
    val markAllGalleriesAsFavorited: Boolean?
) : OperationData {
    override fun marshaller(): ResponseFieldMarshaller {
        return ContentCallback(17, this)
    }

    override fun toString(): String {
        return "Data(markAllGalleriesAsFavorited=" + markAllGalleriesAsFavorited + ")"
    }

    companion object {
        /**
         * The galleryIds argument is bound to the variable of the same name, so renaming that
         * variable breaks the binding.
         */
        val FIELDS = arrayOf(
            ResponseField(
                ResponseFieldType.BOOLEAN,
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
