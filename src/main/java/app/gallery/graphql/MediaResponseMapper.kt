package app.gallery.graphql

import ai.user.status.CompanyFields
import ai.user.status.Organization2
import ai.user.status.ResponseMapper
import app.filter.CompanyPermission2
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reader of the companyFields fragment; only __typename and id are required.
 */
object MediaResponseMapper {
    @Suppress("UNCHECKED_CAST")
    val companyFieldsMapper: (ResponseReader) -> CompanyFields = { reader ->
        val fields = CompanyFields.FIELDS
        CompanyFields(
            reader.readString(fields[0])!!,
            reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
            reader.readString(fields[2]),
            reader.readString(fields[3]),
            reader.readList(fields[4], ResponseMapper.PERMISSION_READER) as List<CompanyPermission2?>?,
            reader.readDouble(fields[5]),
            reader.readInt(fields[6]),
            reader.readList(fields[7], ResponseMapper.STRING_READER) as List<String?>?,
            reader.readBoolean(fields[8]),
            reader.readBoolean(fields[9]),
            reader.readString(fields[10]),
            reader.readObject(fields[11], ResponseMapper.ORGANIZATION_READER) as Organization2?
        )
    }
}
