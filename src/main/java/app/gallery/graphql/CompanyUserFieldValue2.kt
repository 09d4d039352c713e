/*
 * Company user field value object holding its type name and fragment data. @JvmField exposes the
 * properties and the companion FIELDS to Java as plain fields, without getters.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldValue2(
    @JvmField val typename: String,
    @JvmField val fragments: CompanyUserFieldValueFragments,
) {
    override fun toString(): String = "CompanyUserFieldValue(__typename=$typename, fragments=$fragments)"
    companion object { @JvmField val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList())) }
}
