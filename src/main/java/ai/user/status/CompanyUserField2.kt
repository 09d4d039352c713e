/*
 * Holds one user field that a company defines, with its options and an optional condition. The
 * FIELDS array maps each property to its response key in constructor order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class CompanyUserField2(
    val typename: String,
    val id: String,
    val exposed: Boolean,
    val label: String,
    val required: Boolean,
    val options: List<OptionDetails>,
    val condition: Condition?,
) {
    /**
     * The printed name is CompanyUserField, without the 2, so log lines use a different name than
     * the class.
     */
    override fun toString(): String =
        "CompanyUserField(__typename=$typename, id=$id, exposed=$exposed, label=$label, required=$required" +
            ", options=$options, condition=$condition)"

    companion object {
        /**
         * Every entry except condition passes false, matching condition being the one nullable
         * property. The options list is built with a null argument in the factory's fourth
         * position.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
            ResponseFieldFactory.forBoolean("exposed", "exposed", false),
            ResponseFieldFactory.forString("label", "label", false),
            ResponseFieldFactory.forBoolean("required", "required", false),
            ResponseFieldFactory.forList("options", "options", null, false),
            ResponseField.forObject("condition", "condition", null, true, null)
        )
    }
}
