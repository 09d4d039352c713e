package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.ComparisonOperator
import app.filter.ScopeType
import com.apollographql.apollo.api.ResponseField

/**
 * Every field except typename is nullable, so a condition may carry only some of type, operator,
 * field, option or role.
 */
data class Condition(
    val typename: String,
    val type: ScopeType?,
    val operator: ComparisonOperator?,
    val field: FieldRef?,
    val option: OptionRef?,
    val role: String?,
    val currentUserRoleMatches: Boolean?,
) {
    override fun toString(): String =
        "Condition(__typename=$typename, type=$type, operator=$operator, field_=$field, option=$option" +
            ", role=$role, currentUserRoleMatches=$currentUserRoleMatches)"

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forEnum("type", "type"),
            ResponseFieldFactory.forEnum("operator", "operator"),
            ResponseField.forObject("field", "field", null, true, null),
            ResponseField.forObject("option", "option", null, true, null),
            ResponseFieldFactory.forString("role", "role", true),
            ResponseFieldFactory.forBoolean("currentUserRoleMatches", "currentUserRoleMatches", true)
        )
    }
}
