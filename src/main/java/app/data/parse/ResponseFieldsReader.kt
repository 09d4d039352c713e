package app.data.parse

import ai.user.status.Creator
import ai.user.status.CompanyPermissions
import ai.user.status.GalleryFields
import ai.user.status.LastUpdatedBy
import ai.user.status.PublicSettings
import ai.user.status.ResponseMapper
import ai.user.status.Thumbnail2
import C3.ResponseReader
import m3.CustomTypeField

/**
 * Arguments follow the order of GalleryFields.FIELDS, so any reorder there must be mirrored here.
 * Only fields 0 and 1 are non-null; field 1 is a custom scalar cast straight to String.
 */
fun readFields(reader: ResponseReader): GalleryFields {
    val properties = GalleryFields.FIELDS
    return GalleryFields(
        reader.i(properties[0])!!,
        reader.c(properties[1] as CustomTypeField) as String,
        reader.i(properties[2]),
        reader.i(properties[3]),
        reader.i(properties[4]),
        reader.h(properties[5], ResponseMapper.OBJECT_READER_H) as Thumbnail2?,
        reader.h(properties[6], ResponseMapper.LIST_READER_C) as CompanyPermissions?,
        reader.f(properties[7]),
        reader.f(properties[8]),
        reader.c(properties[9] as CustomTypeField),
        reader.b(properties[10]),
        reader.g(properties[11], ResponseMapper.OBJECT_READER_E),
        reader.f(properties[12]),
        reader.c(properties[13] as CustomTypeField),
        reader.c(properties[14] as CustomTypeField),
        reader.h(properties[15], ResponseMapper.OBJECT_READER_D) as Creator?,
        reader.c(properties[16] as CustomTypeField),
        reader.h(properties[17], ResponseMapper.OBJECT_READER_F) as LastUpdatedBy?,
        reader.b(properties[18]),
        reader.b(properties[19]),
        reader.c(properties[20] as CustomTypeField),
        reader.b(properties[21]),
        reader.b(properties[22]),
        reader.f(properties[23]),
        reader.f(properties[24]),
        reader.b(properties[25]),
        reader.h(properties[26], ResponseMapper.OBJECT_READER_G) as PublicSettings?,
    )
}
