/*
 * Maps one Apollo response object to GalleryFields. All 27 entries of GalleryFields.FIELDS are
 * read by index and passed positionally to the constructor. Each index must therefore line up with
 * both the FIELDS array and the constructor's parameter order. Nested objects go through
 * ResponseMapper readers, and custom scalars through readCustomType.
 */
package app.data.parse

import com.apollographql.apollo.api.ResponseField
import ai.user.status.Creator
import ai.user.status.CompanyPermissions
import ai.user.status.GalleryFields
import ai.user.status.LastUpdatedBy
import ai.user.status.PublicSettings
import ai.user.status.ResponseMapper
import ai.user.status.Thumbnail2
import com.apollographql.apollo.api.internal.ResponseReader

fun readFields(reader: ResponseReader): GalleryFields {
    val properties = GalleryFields.FIELDS
    return GalleryFields(
        reader.readString(properties[0])!!,
        reader.readCustomType<Any>(properties[1] as ResponseField.CustomTypeField) as String,
        reader.readString(properties[2]),
        reader.readString(properties[3]),
        reader.readString(properties[4]),
        reader.readObject(properties[5], ResponseMapper.THUMBNAIL2_READER) as Thumbnail2?,
        reader.readObject(properties[6], ResponseMapper.COMPANY_PERMISSIONS_READER) as CompanyPermissions?,
        reader.readInt(properties[7]),
        reader.readInt(properties[8]),
        reader.readCustomType<Any>(properties[9] as ResponseField.CustomTypeField),
        reader.readBoolean(properties[10]),
        reader.readList(properties[11], ResponseMapper.STRING_ITEM_READER),
        reader.readInt(properties[12]),
        reader.readCustomType<Any>(properties[13] as ResponseField.CustomTypeField),
        reader.readCustomType<Any>(properties[14] as ResponseField.CustomTypeField),
        reader.readObject(properties[15], ResponseMapper.CREATOR_READER) as Creator?,
        reader.readCustomType<Any>(properties[16] as ResponseField.CustomTypeField),
        reader.readObject(properties[17], ResponseMapper.LAST_UPDATED_BY_READER) as LastUpdatedBy?,
        reader.readBoolean(properties[18]),
        reader.readBoolean(properties[19]),
        reader.readCustomType<Any>(properties[20] as ResponseField.CustomTypeField),
        reader.readBoolean(properties[21]),
        reader.readBoolean(properties[22]),
        reader.readInt(properties[23]),
        reader.readInt(properties[24]),
        reader.readBoolean(properties[25]),
        reader.readObject(properties[26], ResponseMapper.PUBLIC_SETTINGS_READER) as PublicSettings?,
    )
}
