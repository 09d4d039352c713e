package app.gallery.graphql

import ai.user.status.CompanyUserFieldValue2
import m3.B_2
import m3.C_2

/**
 * Wraps the companyUserFieldValue fragment data.
 */
data class CompanyUserFieldValueFragments2(
    val companyUserFieldValue: CompanyUserFieldValue2,
) {
    override fun toString(): String = "Fragments(companyUserFieldValue=$companyUserFieldValue)"

    companion object {
        /**
         * Only __typename is declared, as a FRAGMENT field; the fragment's contents come from
         * CompanyUserFieldValue2.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.FRAGMENT, "__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
