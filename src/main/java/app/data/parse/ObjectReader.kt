package app.data.parse

import ai.user.status.CompanyUserFieldValue2
import ai.user.status.FieldLabel
import ai.user.status.OptionSummary
import ai.user.status.ResponseMapper
import C3.ResponseReader

object ObjectReader {
    @JvmStatic
    fun readObject(reader: ResponseReader): CompanyUserFieldValue2 {
        val properties = CompanyUserFieldValue2.FIELDS
        return CompanyUserFieldValue2(
            reader.i(properties[0])!!,
            reader.h(properties[1], ResponseMapper.ENUM_READER_A) as FieldLabel,
            reader.h(properties[2], ResponseMapper.ENUM_READER_B) as OptionSummary,
        )
    }
}
