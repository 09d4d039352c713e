package app.gallery.graphql

import ai.user.status.CompanyUserField2
import m3.B_2
import m3.C_2

/**
 * Wraps the companyUserField fragment data.
 */
data class CompanyUserFieldFragments2(
    val companyUserField: CompanyUserField2,
) {
    override fun toString(): String = "Fragments(companyUserField=$companyUserField)"

    companion object {
        /**
         * Only the __typename marker is declared here; the fragment's fields are read by
         * CompanyUserField2.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
