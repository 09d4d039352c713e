package app.gallery.graphql

/**
 * All counts are non-null. For example, page=2 and pageSize=20 with totalResults=45 gives
 * totalPages=3.
 */
data class Pagination2(
    val typename: String,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalResults: Int
) {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            A6.p_2.g("__typename", "__typename", false),
            A6.p_2.d("page", "page", false),
            A6.p_2.d("pageSize", "pageSize", false),
            A6.p_2.d("totalPages", "totalPages", false),
            A6.p_2.d("totalResults", "totalResults", false)
        )
    }

    override fun toString(): String {
        return "Pagination(__typename=$typename, page=$page, pageSize=$pageSize, totalPages=$totalPages, totalResults=$totalResults)"
    }
}
