/*
 * Wraps the CompanyUserFieldValue2 fragment data; its FIELDS array has a single unconditional
 * fragment entry keyed by __typename.
 */
package app.gallery.graphql

import ai.user.status.CompanyUserFieldValue2
import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldValueFragments2(
    val companyUserFieldValue: CompanyUserFieldValue2,
) {
    override fun toString(): String = "Fragments(companyUserFieldValue=$companyUserFieldValue)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
    }
}
