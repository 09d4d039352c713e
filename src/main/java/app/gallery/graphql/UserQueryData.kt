/*
 * Holds the result of a user query: four top-level objects, each optional and so possibly null.
 * FIELDS declares how each one is requested, and a TaggedWrapper built with 24 and this instance
 * is returned as the marshaller.
 */
package app.gallery.graphql

import app.font.util.TaggedWrapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UserQueryData(
    val userProfile: UserProfile2?,
    val companyCollection: CompanyCollection2?,
    val currentUserStatistics: CurrentUserStatistics?,
    val currentUser: CurrentUserInfo?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = TaggedWrapper(24, this)

    override fun toString(): String =
        "Data(userProfile=$userProfile, companyCollection=$companyCollection, currentUserStatistics=$currentUserStatistics, currentUser=$currentUser)"

    companion object {
        /**
         * Each entry gives the response name first and the schema field second, so userProfile is
         * the user field under an alias, with its id argument bound to the variable userId.
         * companyCollection passes a literal filter of page "1" and pageSize "1" rather than
         * variables, so it always asks for the first one-item page. The last two take no
         * arguments, and all four are optional with no conditions.
         */
        val FIELDS = arrayOf(
            ResponseField.forObject(
                "userProfile",
                "user",
                mapOf(
                    "id" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "userId"
                    )
                ),
                true,
                null
            ),
            ResponseField.forObject(
                "companyCollection",
                "companyCollection",
                mapOf(
                    "filter" to mapOf(
                        "page" to "1",
                        "pageSize" to "1"
                    )
                ),
                true,
                null
            ),
            ResponseField.forObject(
                "currentUserStatistics",
                "currentUserStatistics",
                null,
                true,
                null
            ),
            ResponseField.forObject(
                "currentUser",
                "currentUser",
                null,
                true,
                null
            )
        )
    }
}
