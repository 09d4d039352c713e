package app.gallery.graphql

/**
 * A list of items with an optional total. A null total means no count was returned, not that the
 * collection is empty.
 */
data class CompanyCollection2(
    val typename: String,
    val items: List<*>?,
    val total: Int?
) {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            A6.p_2.g("__typename", "__typename", false),
            A6.p_2.e("items", "items", null, true),
            A6.p_2.d("total", "total", true)
        )
    }

    override fun toString(): String {
        return "CompanyCollection(__typename=$typename, items=$items, total=$total)"
    }
}
