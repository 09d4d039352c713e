package app.gallery.graphql

/**
 * The thumbnail carries only a type name and a URL. The URL is nullable, so callers must handle a
 * thumbnail with no image.
 */
data class Thumbnail2(
    val typename: String,
    val url: String?
) {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            m3.C_2(
                m3.B_2.STRING,
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            m3.C_2(
                m3.B_2.STRING,
                "url",
                "url",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Thumbnail(__typename=$typename, url=$url)"
    }
}
