package app.gallery.graphql

/**
 * The field values are kept as an untyped list. Readers must cast the elements themselves, and a
 * null list differs from an empty one.
 */
data class User2(
    val typename: String,
    val companyUserFieldValues: ArrayList<*>?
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
                m3.B_2.LIST,
                "companyUserFieldValues",
                "companyUserFieldValues",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "User(__typename=$typename, companyUserFieldValues=$companyUserFieldValues)"
    }
}
