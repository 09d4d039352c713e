/*
 * Holds one company collection from a GraphQL response: its typename, an untyped list of items and
 * an optional total. The field schema is built through ResponseFieldFactory.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import app.data.parse.ResponseFieldFactory
data class CompanyCollection2(
    val typename: String,
    val items: List<*>?,
    val total: Int?
) {
    companion object {
        /**
         * Only __typename is a non-null property. items and total are nullable, so a response may
         * leave them out.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forList("items", "items", null, true),
            ResponseFieldFactory.forInt("total", "total", true)
        )
    }

    override fun toString(): String {
        return "CompanyCollection(__typename=$typename, items=$items, total=$total)"
    }
}
