/*
 * Wraps fragment data typed as ai.user.status.CompanyUserField2. That class is imported from
 * another package and is distinct from this package's class of the same name.
 */
package app.gallery.graphql

import ai.user.status.CompanyUserField2
import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldFragments(
    val companyUserField: CompanyUserField2,
) {
    override fun toString(): String = "Fragments(companyUserField=$companyUserField)"
    companion object { val FIELDS = arrayOf(ResponseField.forFragment("__typename","__typename", emptyList())) }
}
