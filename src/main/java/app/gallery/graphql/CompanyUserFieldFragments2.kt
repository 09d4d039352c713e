/*
 * Wraps the CompanyUserField2 fragment data; FIELDS declares just one fragment entry keyed by
 * __typename, with no conditions.
 */
package app.gallery.graphql

import ai.user.status.CompanyUserField2
import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldFragments2(
    val companyUserField: CompanyUserField2,
) {
    override fun toString(): String = "Fragments(companyUserField=$companyUserField)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList())
        )
    }
}
