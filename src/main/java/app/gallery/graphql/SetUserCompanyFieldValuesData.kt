/*
 * Top-level reply of a setUserCompanyFieldValues call: a nullable Boolean result, with the field's
 * three arguments bound to the userId, companyId and input variables.
 */
package app.gallery.graphql

import app.animation.CompositionHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class SetUserCompanyFieldValuesData(
    val setUserCompanyFieldValues: Boolean?
) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller =
        CompositionHandler(20, this)

    override fun toString(): String = "Data(setUserCompanyFieldValues=" + setUserCompanyFieldValues + ")"

    companion object {
        val FIELDS: Array<ResponseField>

        /**
         * Runs when the companion is first touched, so FIELDS is filled before any reader uses it.
         * Each argument entry refers to the operation variable of the same name rather than
         * holding a literal value.
         */
        init {
            val mapOf = mapOf(
                "userId" to mapOf("kind" to "Variable", "variableName" to "userId"),
                "companyId" to mapOf("kind" to "Variable", "variableName" to "companyId"),
                "input" to mapOf("kind" to "Variable", "variableName" to "input"))
            FIELDS = arrayOf(
                ResponseField.forBoolean(
                    "setUserCompanyFieldValues", "setUserCompanyFieldValues", mapOf, true, emptyList()
                ))
        }
    }
}
