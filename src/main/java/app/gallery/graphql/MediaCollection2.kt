/*
 * Holds one media collection from a response: typename, an untyped item list, an optional total
 * and optional Pagination2 data. The properties are exposed to Java as plain fields.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import app.data.parse.ResponseFieldFactory
data class MediaCollection2(
    @JvmField val typename: String,
    @JvmField val items: List<*>?,
    @JvmField val total: Int?,
    @JvmField val pagination: Pagination2?
) {
    companion object {
        /**
         * pagination is declared as a nullable object field with no arguments or conditions. It
         * matches the nullable pagination property.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forList("items", "items", null, true),
            ResponseFieldFactory.forInt("total", "total", true),
            ResponseField.forObject("pagination", "pagination", null, true, null)
        )
    }

    override fun toString(): String {
        return "MediaCollection(__typename=$typename, items=$items, total=$total, pagination=$pagination)"
    }
}
