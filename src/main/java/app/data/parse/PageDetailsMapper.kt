/*
 * Maps one GraphQL response object into a MediaFields value through the Apollo ResponseReader. It
 * walks MediaFields.RESPONSE_FIELDS from index 0 to 30, calling the reader method that matches
 * each field's type (string, custom scalar, double, boolean, int, nested object or list). The
 * results go to the constructor in that same order. Nested objects and list elements are handed to
 * readers held in ResponseMapper.
 */
package app.data.parse

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import ai.user.status.CompanyWithFeatures
import ai.user.status.Contributor
import ai.user.status.MediaFields
import ai.user.status.MediaRequest2
import ai.user.status.ResponseMapper
import ai.user.status.Thumbnail3

/**
 * Arguments are positional, so their order has to match both the RESPONSE_FIELDS indices and the
 * MediaFields constructor parameters; inserting a field shifts every later index.
 */
fun parse(reader: ResponseReader): MediaFields {
  // Only fields 0 and 1 use !!, so a null there throws; fields 12, 13, 14 and 18 are cast to
  // nullable nested types, and the remaining scalars pass through as nullable values.
  return MediaFields(
    reader.readString(MediaFields.RESPONSE_FIELDS[0])!!,
    reader.readCustomType<String>(MediaFields.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
    reader.readCustomType(MediaFields.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
    reader.readCustomType(MediaFields.RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
    reader.readString(MediaFields.RESPONSE_FIELDS[4]),
    reader.readString(MediaFields.RESPONSE_FIELDS[5]),
    reader.readString(MediaFields.RESPONSE_FIELDS[6]),
    reader.readString(MediaFields.RESPONSE_FIELDS[7]),
    reader.readDouble(MediaFields.RESPONSE_FIELDS[8]),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[9]),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[10]),
    reader.readString(MediaFields.RESPONSE_FIELDS[11]),
    reader.readObject(MediaFields.RESPONSE_FIELDS[12], ResponseMapper.THUMBNAIL3_READER) as Thumbnail3?,
    reader.readObject(MediaFields.RESPONSE_FIELDS[13], ResponseMapper.COMPANY_WITH_FEATURES_READER) as CompanyWithFeatures?,
    reader.readObject(MediaFields.RESPONSE_FIELDS[14], ResponseMapper.CONTRIBUTOR_READER) as Contributor?,
    reader.readString(MediaFields.RESPONSE_FIELDS[15]),
    reader.readString(MediaFields.RESPONSE_FIELDS[16]),
    reader.readString(MediaFields.RESPONSE_FIELDS[17]),
    reader.readObject(MediaFields.RESPONSE_FIELDS[18], ResponseMapper.MEDIA_REQUEST_READER) as MediaRequest2?,
    reader.readList(MediaFields.RESPONSE_FIELDS[19], ResponseMapper.PLATFORM_ITEM_READER),
    reader.readString(MediaFields.RESPONSE_FIELDS[20]),
    reader.readList(MediaFields.RESPONSE_FIELDS[21], ResponseMapper.TEXT_ITEM_READER),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[22]),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[23]),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[24]),
    reader.readInt(MediaFields.RESPONSE_FIELDS[25]),
    reader.readInt(MediaFields.RESPONSE_FIELDS[26]),
    reader.readBoolean(MediaFields.RESPONSE_FIELDS[27]),
    reader.readInt(MediaFields.RESPONSE_FIELDS[28]),
    reader.readInt(MediaFields.RESPONSE_FIELDS[29]),
    reader.readInt(MediaFields.RESPONSE_FIELDS[30]),
  )
}
