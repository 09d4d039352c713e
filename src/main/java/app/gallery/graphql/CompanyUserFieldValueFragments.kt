package app.gallery.graphql

import ai.user.status.CompanyUserFieldValue2
import m3.B_2
import m3.ResponseField

/**
 * Holds the companyUserFieldValue fragment, selected through one FRAGMENT field keyed on
 * __typename.
 */
data class CompanyUserFieldValueFragments(
    val companyUserFieldValue: CompanyUserFieldValue2,
) {
    override fun toString(): String = "Fragments(companyUserFieldValue=$companyUserFieldValue)"
    companion object { val FIELDS = arrayOf(ResponseField(B_2.FRAGMENT,"__typename","__typename", emptyMap(), false, emptyList())) }
}
