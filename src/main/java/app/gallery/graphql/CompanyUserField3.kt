package app.gallery.graphql

import m3.B_2
import m3.C_2

/**
 * Holds __typename plus the companyUserField fragment data.
 */
data class CompanyUserField3(
    val __typename: String,
    val fragments: CompanyUserFieldFragments2,
) {
    override fun toString(): String = "CompanyUserField(__typename=${__typename}, fragments=$fragments)"

    companion object {
        /**
         * The second __typename entry stands for the fragments and is read into the fragment
         * wrapper.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
            C_2(B_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
