/*
 * Top-level response of a company user query, which marshals itself through a DispatchHelper built
 * with this instance. FIELDS binds the user field to the userId and companyId variables and binds
 * companyUserFields to companyId. The user and currentUser fields may be null, while the list is
 * declared required.
 */
package app.gallery.graphql

import app.work.DispatchHelper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Data of the company user query: the user's profile (selected by `userId` and
 * `companyId`), the company's user fields and the current user.
 */
data class CompanyUserData(
    @JvmField val userProfile: UserProfile3?,
    @JvmField val companyUserFields: ArrayList<Any?>,
    @JvmField val currentUser: CurrentUser3?,
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = DispatchHelper(27, this)

    override fun toString(): String = "Data(userProfile=$userProfile, companyUserFields=$companyUserFields, currentUser=$currentUser)"

    companion object {
        /**
         * The response key userProfile differs from the schema field name user, so readers must go
         * through FIELDS[0] rather than the field name when mapping.
         */
        @JvmField val FIELDS = arrayOf(ResponseField.forObject("userProfile","user", mapOf(Pair("id", mapOf(Pair("kind", "Variable"), Pair("variableName", "userId"))), Pair("companyId", mapOf(Pair("kind", "Variable"), Pair("variableName", "companyId")))), true, null), ResponseField.forList("companyUserFields","companyUserFields", mapOf(Pair(
        "companyId",
        mapOf(Pair("kind", "Variable"), Pair("variableName", "companyId"))
    )), false, null), ResponseField.forObject("currentUser","currentUser", null,true, null))
    }
}
