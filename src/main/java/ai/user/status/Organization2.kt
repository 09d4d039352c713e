/*
 * Holds an organization's typename plus optional id and name. ResponseMapper's index 1 reads it by
 * the positions in RESPONSE_FIELDS, where id is an ID custom scalar.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class Organization2(
    val typename: String,
    val id: String?,
    val name: String?,
) {

    override fun toString(): String =
        "Organization(__typename=" + typename + ", id=" + id + ", name=" + name + ")"

    public companion object {
        public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseFieldFactory.forString("__typename", "__typename", false), ResponseFieldFactory.forCustomType("id", "id", true, IdScalarType.ID), ResponseFieldFactory.forString("name", "name", true))
    }
}
