package app.data.parse

import C3.ResponseReader
import ai.user.status.ResponseMapper
import ai.user.status.UserFields
import m3.CustomTypeField

/**
 * Arguments follow the UserFields.RESPONSE_FIELDS order. Fields 0 and 1 must be present or !!
 * throws; the rest may be null.
 */
fun parseItem(reader: ResponseReader): UserFields {
  return UserFields(
    reader.readString(UserFields.RESPONSE_FIELDS[0])!!,
    reader.readCustomType<String>(UserFields.RESPONSE_FIELDS[1] as CustomTypeField)!!,
    reader.readString(UserFields.RESPONSE_FIELDS[2]),
    reader.readString(UserFields.RESPONSE_FIELDS[3]),
    reader.readString(UserFields.RESPONSE_FIELDS[4]),
    reader.readString(UserFields.RESPONSE_FIELDS[5]),
    reader.readString(UserFields.RESPONSE_FIELDS[6]),
    reader.readList(UserFields.RESPONSE_FIELDS[7], ResponseMapper.ROLE_READER),
  )
}
