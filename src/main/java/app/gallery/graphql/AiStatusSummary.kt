package app.gallery.graphql

/**
 * Has the same shape as AiStatus but holds UserStatusFragments, and toString prints it under the
 * AiStatus label too.
 */
data class AiStatusSummary(
    val typename: String,
    val fragments: UserStatusFragments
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
