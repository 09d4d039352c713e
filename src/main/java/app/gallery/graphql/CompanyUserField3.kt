/*
 * Pairs a company user field's GraphQL type name with the CompanyUserFieldFragments2 wrapper that
 * holds the parsed CompanyUserField2; both properties are required and non-null.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class CompanyUserField3(
    val __typename: String,
    val fragments: CompanyUserFieldFragments2,
) {
    override fun toString(): String = "CompanyUserField(__typename=${__typename}, fragments=$fragments)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList())
        )
    }
}
