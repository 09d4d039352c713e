/*
 * Builds a CompanyUserField2 from a ResponseReader by reading its seven fields, indexes 0 to 6 of
 * CompanyUserField2.FIELDS in order, and passing them to the constructor.
 */
package app.data.parse

import ai.user.status.CompanyUserField2
import ai.user.status.Condition
import ai.user.status.OptionDetails
import ai.user.status.ResponseMapper
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a [CompanyUserField2] from a GraphQL response.
 */
object ResponseParser {
    @JvmStatic
    fun readItem(reader: ResponseReader): CompanyUserField2 {
        // Each index must line up with the matching entry in FIELDS; a shifted index reads the
        // wrong field or the wrong type.
        val fields = CompanyUserField2.FIELDS
        val __typename = reader.readString(fields[0])!!
        // The custom id is read untyped and then cast to String, so a non-string value throws
        // ClassCastException.
        val id = reader.readCustomType<Any>(fields[1] as ResponseField.CustomTypeField)!! as String
        val isExposed = reader.readBoolean(fields[2])!!
        val labelText = reader.readString(fields[3])!!
        val isRequired = reader.readBoolean(fields[4])!!
        val values =
            (reader.readList(fields[5], ResponseMapper.OPTION_DETAILS_ITEM_READER) as List<OptionDetails?>?)!!.let {
                // Copies into a non-null list; a null list or any null element throws
                // NullPointerException.
                val out = mutableListOf<OptionDetails>()
                for (v in it) out.add(v!!)
                out
            }
        // The status object is optional.
        val aiUserStatus =
            reader.readObject(
                fields[6],
                ResponseMapper.FILTER_CONDITION_READER,
            ) as Condition?
        return CompanyUserField2(__typename, id, isExposed, labelText, isRequired, values, aiUserStatus)
    }
}
