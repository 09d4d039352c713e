package app.gallery.graphql

/**
 * A media item: its type name plus the MediaFragments carrying the fragment fields.
 */
data class Item(
    val typename: String,
    val fragments: MediaFragments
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
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Item(__typename=$typename, fragments=$fragments)"
    }
}
