/*
 * Maps a GraphQL response into one of two data objects, chosen by kind: 12 reads
 * GalleryDownloadersData, and any other value reads AiOptOutData.
 */
package app.preference

import app.gallery.graphql.AiOptOut
import app.gallery.graphql.AiOptOutData
import app.gallery.graphql.GalleryDownloaders
import app.gallery.graphql.GalleryDownloadersData
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.ResponseMapper2
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper: kind selects the data object that map reads.
 */
class ConfigAdapter(val kind: Int) : ResponseFieldMapper<Any?> {

    /**
     * Each branch reads only the first declared field. The GalleryDownloaders object may be null.
     * The AiOptOut cast is to a non-null type, so a missing object fails there.
     */
    override fun map(reader: ResponseReader): Any? {
        when(kind) {
            12 -> {
                return GalleryDownloadersData.FIELDS[0].let {
                    GalleryDownloadersData(
                        reader.readObject(it, ResponseMapper.MAPPER_14) as GalleryDownloaders?
                    )
                }
            }

            else -> return AiOptOutData.FIELDS[0].let {
                AiOptOutData(
                    reader.readObject(it, ResponseMapper2.AI_OPT_OUT) as AiOptOut
                )
            }
        }
    }
}
