/*
 * Carries one selectable option of a company user field, with a nullable id and a required value.
 * FIELDS lists the keys in constructor order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class OptionDetails(
    val typename: String,
    val id: String?,
    val value: String,
) {
    override fun toString(): String = "Option(__typename=$typename, id=$id, value=$value)"

    companion object {
        /**
         * id passes true because it is the one nullable property; __typename and value pass false.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", true, IdScalarType.ID),
            ResponseFieldFactory.forString("value", "value", false)
        )
    }
}
