package app.gallery.graphql

/**
 * The AI status wrapper: a type name plus its AiUserStatusFragments.
 */
data class AiStatus(
    val typename: String,
    val fragments: AiUserStatusFragments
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
        return "AiStatus(__typename=$typename, fragments=$fragments)"
    }
}
