package app.data.parse

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType

/**
 * Short forms of Apollo's ResponseField factories for fields without arguments or conditions.
 * An enum field given without a flag is nullable.
 */
object ResponseFieldFactory {
    fun forString(responseName: String, fieldName: String, optional: Boolean): ResponseField =
        ResponseField.forString(responseName, fieldName, null, optional, null)

    fun forInt(responseName: String, fieldName: String, optional: Boolean): ResponseField =
        ResponseField.forInt(responseName, fieldName, null, optional, null)

    fun forBoolean(responseName: String, fieldName: String, optional: Boolean): ResponseField =
        ResponseField.forBoolean(responseName, fieldName, null, optional, null)

    fun forEnum(responseName: String, fieldName: String): ResponseField =
        ResponseField.forEnum(responseName, fieldName, null, true, null)

    fun forCustomType(responseName: String, fieldName: String, optional: Boolean, scalarType: ScalarType): ResponseField.CustomTypeField =
        ResponseField.forCustomType(responseName, fieldName, null, optional, scalarType, null)

    fun forList(responseName: String, fieldName: String, arguments: Map<String, Any?>?, optional: Boolean): ResponseField =
        ResponseField.forList(responseName, fieldName, arguments, optional, null)
}
