/*
 * Builds a UserFields from an Apollo ResponseReader by reading each entry of
 * UserFields.RESPONSE_FIELDS in index order and passing the values positionally to the
 * constructor.
 */
package app.data.parse

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import ai.user.status.ResponseMapper
import ai.user.status.UserFields

fun parseItem(reader: ResponseReader): UserFields {
  // Fields 0 and 1 are forced non-null with !!, so a missing value throws; the rest may be null,
  // and field 7 is read as a list of strings.
  return UserFields(
    reader.readString(UserFields.RESPONSE_FIELDS[0])!!,
    reader.readCustomType<String>(UserFields.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
    reader.readString(UserFields.RESPONSE_FIELDS[2]),
    reader.readString(UserFields.RESPONSE_FIELDS[3]),
    reader.readString(UserFields.RESPONSE_FIELDS[4]),
    reader.readString(UserFields.RESPONSE_FIELDS[5]),
    reader.readString(UserFields.RESPONSE_FIELDS[6]),
    reader.readList(UserFields.RESPONSE_FIELDS[7], ResponseMapper.DEFAULT_STRING_READER),
  )
}
