/*
 * Company user field object holding its GraphQL type name and fragment data; toString prints it as
 * CompanyUserField.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class CompanyUserField2(
    val typename: String,
    val fragments: CompanyUserFieldFragments,
) {
    override fun toString(): String = "CompanyUserField(__typename=$typename, fragments=$fragments)"
    companion object { val FIELDS = arrayOf(ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList()), ResponseField.forString("__typename","__typename", emptyMap(), false, emptyList())) }
}
