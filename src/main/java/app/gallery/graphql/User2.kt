/*
 * Holds a user's __typename and the optional list of company user field values. It matches the
 * user selection in CompanyUserFieldsQuery.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
data class User2(
    val typename: String,
    val companyUserFieldValues: ArrayList<*>?
) {
    companion object {
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forList(
                "companyUserFieldValues",
                "companyUserFieldValues",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "User(__typename=$typename, companyUserFieldValues=$companyUserFieldValues)"
    }
}
