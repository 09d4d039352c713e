/*
 * Carries a field's id and label from a GraphQL response, with FIELDS listing the three required
 * response keys in constructor order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class FieldLabel(
    val typename: String,
    val id: String,
    val label: String,
) {
    /**
     * Prints under the name Field_, the same name FieldRef prints, so only the label entry tells
     * the two apart in logs.
     */
    override fun toString(): String = "Field_(__typename=$typename, id=$id, label=$label)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
            ResponseFieldFactory.forString("label", "label", false)
        )
    }
}
