package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

/**
 * typename and fragments come from the same __typename key, which appears twice in FIELDS.
 */
data class CompanyUserFieldValue2(
    val typename: String,
    val fragments: CompanyUserFieldValueFragments,
) {
    override fun toString(): String = "CompanyUserFieldValue(__typename=$typename, fragments=$fragments)"
    companion object { val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList())) }
}
