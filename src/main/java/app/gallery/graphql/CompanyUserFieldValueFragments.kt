/*
 * Wraps fragment data typed as ai.user.status.CompanyUserFieldValue2, an imported class separate
 * from this package's class of the same name, under a __typename fragment field.
 */
package app.gallery.graphql

import ai.user.status.CompanyUserFieldValue2
import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldValueFragments(
    @JvmField val companyUserFieldValue: CompanyUserFieldValue2,
) {
    override fun toString(): String = "Fragments(companyUserFieldValue=$companyUserFieldValue)"
    companion object { val FIELDS = arrayOf(ResponseField.forFragment("__typename","__typename", emptyList())) }
}
