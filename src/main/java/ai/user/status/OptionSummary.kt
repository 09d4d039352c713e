/*
 * Has the same shape and FIELDS as OptionDetails: a type name, a nullable id and a required value
 * read from a GraphQL response.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class OptionSummary(
    val typename: String,
    val id: String?,
    val value: String,
) {
    /**
     * Prints as Option, the same text OptionDetails prints, so log output doesn't show which of
     * the two classes it came from.
     */
    override fun toString(): String = "Option(__typename=$typename, id=$id, value=$value)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", true, IdScalarType.ID),
            ResponseFieldFactory.forString("value", "value", false)
        )
    }
}
