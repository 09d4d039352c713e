package app.font.util

import app.gallery.graphql.Media2
import app.gallery.graphql.MediaQueryData
import app.gallery.graphql.ResponseMapper
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper of MediaQuery (kind 13): reads the media item of its data.
 */
class ReloadCallback(@JvmField val kind: Int) : ResponseFieldMapper<MediaQueryData> {

    override fun map(reader: ResponseReader): MediaQueryData =
        MediaQueryData(reader.readObject(MediaQueryData.FIELDS[0], ResponseMapper.MAPPER_28) as Media2?)
}
