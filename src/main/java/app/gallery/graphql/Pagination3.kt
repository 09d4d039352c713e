/*
 * Holds the paging details of one collection response, namely the typename, current page, page
 * size, page count and result count, together with the descriptors Apollo reads them by.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

/**
 * All counts are non-null Int, so a response must supply every one of them or reading fails,
 * unlike the nullable totals on the collection classes.
 */
data class Pagination3(
        val typeName: String,
        val page: Int,
        val pageSize: Int,
        val totalPages: Int,
        val totalResults: Int
) {
    override fun toString() =
            "Pagination(__typename=" + typeName + ", page=" + page + ", pageSize=" + pageSize +
                    ", totalPages=" + totalPages + ", totalResults=" + totalResults + ")"

    companion object {
        /**
         * Every descriptor is marked optional = false, matching the non-null properties.
         * Upper-case FIELDS, like LatestActionsCollection, which holds a Pagination3.
         */
        val FIELDS: Array<ResponseField> =
                arrayOf(
                        ResponseFieldFactory.forString(responseName = "__typename", fieldName = "__typename", optional = false),
                        ResponseFieldFactory.forInt(responseName = "page", fieldName = "page", optional = false),
                        ResponseFieldFactory.forInt(responseName = "pageSize", fieldName = "pageSize", optional = false),
                        ResponseFieldFactory.forInt(responseName = "totalPages", fieldName = "totalPages", optional = false),
                        ResponseFieldFactory.forInt(responseName = "totalResults", fieldName = "totalResults", optional = false)
                )
    }
}
