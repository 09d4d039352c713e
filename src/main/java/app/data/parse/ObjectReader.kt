/*
 * Builds a CompanyUserFieldValue2 from an Apollo ResponseReader. It reads FIELDS in order: a
 * required string, then two nested objects parsed by ResponseMapper readers.
 */
package app.data.parse

import ai.user.status.CompanyUserFieldValue2
import ai.user.status.FieldLabel
import ai.user.status.OptionSummary
import ai.user.status.ResponseMapper
import com.apollographql.apollo.api.internal.ResponseReader

object ObjectReader {
    @JvmStatic
    fun readObject(reader: ResponseReader): CompanyUserFieldValue2 {
        val properties = CompanyUserFieldValue2.FIELDS
        return CompanyUserFieldValue2(
            reader.readString(properties[0])!!,
            reader.readObject(properties[1], ResponseMapper.FIELD_LABEL_READER) as FieldLabel,
            reader.readObject(properties[2], ResponseMapper.OPTION_SUMMARY_READER) as OptionSummary,
        )
    }
}
