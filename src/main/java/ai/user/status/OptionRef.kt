/*
 * Refers to an option by an id that may be null, with FIELDS built directly on Apollo's
 * ResponseField.
 */
package ai.user.status

import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class OptionRef(
    val typename: String,
    val id: String?,
) {
    override fun toString(): String = "Option1(__typename=$typename, id=$id)"

    companion object {
        /**
         * id passes true as optional because the property is nullable.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forCustomType("id", "id", emptyMap(), true, IdScalarType.ID, emptyList())
        )
    }
}
