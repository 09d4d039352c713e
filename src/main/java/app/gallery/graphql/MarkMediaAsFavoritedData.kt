package app.gallery.graphql

import app.animation2.FavoriteMarshaller
import m3.B_2
import m3.C_2
import m3.t_2
import o3.h_2

/**
 * Result of the favorite-media mutation; the flag is null if the server returns null.
 */
data class MarkMediaAsFavoritedData(
    val markMediaAsFavorited: Boolean?,
) : t_2 {

    override fun a(): h_2 {
        return FavoriteMarshaller(17, this)
    }

    override fun toString(): String = "Data(markMediaAsFavorited=$markMediaAsFavorited)"

    companion object {
        /**
         * The argument refers to the operation variable mediaId rather than holding a literal id.
         */
        private val arguments: Map<String, Any> = mapOf(
            "mediaId" to mapOf(
                "kind" to "Variable",
                "variableName" to "mediaId"))

        /**
         * Declared nullable (true), matching the Boolean? property.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.BOOLEAN,
                "markMediaAsFavorited",
                "markMediaAsFavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
