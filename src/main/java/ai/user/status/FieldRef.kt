/*
 * Refers to a field by id only. Its FIELDS entries are built directly on Apollo's ResponseField,
 * with empty arguments and no conditions.
 */
package ai.user.status

import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class FieldRef(
    val typename: String,
    val id: String,
) {
    override fun toString(): String = "Field_(__typename=$typename, id=$id)"

    companion object {
        /**
         * Both entries pass false for optional, matching the non-null typename and id.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
            ResponseField.forCustomType("id", "id", emptyMap(), false, IdScalarType.ID, emptyList())
        )
    }
}
