/*
 * Stores one page's position within a paged result: page number, page size, page count and result
 * count, plus __typename. All values are non-null Ints.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import app.data.parse.ResponseFieldFactory
data class Pagination2(
    val typename: String,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalResults: Int
) {
    companion object {
        /**
         * All five fields are non-null. totalPages and totalResults are stored exactly as the
         * response gives them; nothing here computes them from page and pageSize.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forInt("page", "page", false),
            ResponseFieldFactory.forInt("pageSize", "pageSize", false),
            ResponseFieldFactory.forInt("totalPages", "totalPages", false),
            ResponseFieldFactory.forInt("totalResults", "totalResults", false)
        )
    }

    override fun toString(): String {
        return "Pagination(__typename=$typename, page=$page, pageSize=$pageSize, totalPages=$totalPages, totalResults=$totalResults)"
    }
}
