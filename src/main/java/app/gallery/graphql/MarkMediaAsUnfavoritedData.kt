package app.gallery.graphql

import app.work.ObjectWrapper
import m3.B_2
import m3.C_2
import m3.t_2
import o3.h_2

/**
 * Result of the unfavorite-media mutation; the flag is null if the server returns null.
 */
data class MarkMediaAsUnfavoritedData(
    val markMediaAsUnfavorited: Boolean?,
) : t_2 {

    override fun a(): h_2 {
        return ObjectWrapper(15, this)
    }

    override fun toString(): String = "Data(markMediaAsUnfavorited=$markMediaAsUnfavorited)"

    companion object {
        /**
         * The argument refers to the operation variable mediaId rather than holding a literal
         * value.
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
                "markMediaAsUnfavorited",
                "markMediaAsUnfavorited",
                arguments,
                true,
                emptyList())
        )
    }
}
