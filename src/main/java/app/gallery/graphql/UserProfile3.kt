/*
 * Holds the userProfile object of UserProfileWithCompanyQuery: its type name, an optional
 * biography, an optional list of company field values and the userFields fragment data.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class UserProfile3(
    val __typename: String,
    val biography: String?,
    val companyUserFieldValues: ArrayList<CompanyUserFieldValue2>?,
    val fragments: Fragments2
) {

    companion object {
        /**
         * The third argument is true just for the nullable biography and companyUserFieldValues.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forString("biography", "biography", true),
            ResponseFieldFactory.forList("companyUserFieldValues", "companyUserFieldValues", null, true),
            ResponseFieldFactory.forString("__typename", "__typename", false))
    }
}
