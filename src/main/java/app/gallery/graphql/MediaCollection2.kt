package app.gallery.graphql

/**
 * Apart from typename, every field is nullable. A missing total or pagination is not zero and must
 * be treated as unknown.
 */
data class MediaCollection2(
    val typename: String,
    val items: List<*>?,
    val total: Int?,
    val pagination: Pagination2?
) {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            A6.p_2.g("__typename", "__typename", false),
            A6.p_2.e("items", "items", null, true),
            A6.p_2.d("total", "total", true),
            A6.p_2.f("pagination", "pagination", null, true, null)
        )
    }

    override fun toString(): String {
        return "MediaCollection(__typename=$typename, items=$items, total=$total, pagination=$pagination)"
    }
}
