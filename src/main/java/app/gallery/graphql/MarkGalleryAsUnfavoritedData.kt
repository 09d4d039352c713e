package app.gallery.graphql

import app.dispatch.Dispatcher
import m3.B_2
import m3.C_2
import m3.t_2
import o3.h_2

/**
 * Result of the unfavorite-gallery mutation; the flag is null when the server returns null.
 */
data class MarkGalleryAsUnfavoritedData(
    val markGalleryAsUnFavorited: Boolean?,
) : t_2 {

    override fun a(): h_2 {
        return Dispatcher(16, this)
    }

    override fun toString(): String = "Data(markGalleryAsUnFavorited=$markGalleryAsUnFavorited)"

    companion object {
        /**
         * The argument is a reference to the operation variable galleryId, resolved at request
         * time, not a literal value.
         */
        private val arguments: Map<String, Any> = mapOf(
            "galleryId" to mapOf(
                "kind" to "Variable",
                "variableName" to "galleryId"))

        /**
         * Declared nullable (true), matching the Boolean? property.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.BOOLEAN,
                "markGalleryAsUnFavorited",
                "markGalleryAsUnFavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
