/*
 * Describes a condition attached to a company user field: a scope type, a comparison operator, a
 * referenced field and option, and a role. FIELDS gives the matching response keys in constructor
 * order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.ComparisonOperator
import app.filter.ScopeType
import com.apollographql.apollo.api.ResponseField

data class Condition(
    @JvmField val typename: String,
    @JvmField val type: ScopeType?,
    @JvmField val operator: ComparisonOperator?,
    @JvmField val field: FieldRef?,
    @JvmField val option: OptionRef?,
    @JvmField val role: String?,
    @JvmField val currentUserRoleMatches: Boolean?,
) {
    override fun toString(): String =
        "Condition(__typename=$typename, type=$type, operator=$operator, field_=$field, option=$option" +
            ", role=$role, currentUserRoleMatches=$currentUserRoleMatches)"

    companion object {
        /**
         * type and operator go through forEnum, which takes no nullability flag. field and option
         * are nested objects typed FieldRef and OptionRef.
         */
        @JvmField val FIELDS: Array<ResponseField> = arrayOf(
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
