/*
 * Page metadata of a paged collection: current page, page size, page count and result count. All
 * four are required non-null ints in FIELDS, next to a required __typename.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory

data class Pagination4(
    val typename: String,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalResults: Int,
) {
    override fun toString(): String = "Pagination(__typename=$typename, page=$page, pageSize=$pageSize, totalPages=$totalPages, totalResults=$totalResults)"
    companion object { val FIELDS = arrayOf(ResponseFieldFactory.forString("__typename","__typename",false), ResponseFieldFactory.forInt("page","page",false), ResponseFieldFactory.forInt("pageSize","pageSize",false), ResponseFieldFactory.forInt("totalPages","totalPages",false), ResponseFieldFactory.forInt("totalResults","totalResults",false)) }
}
