/*
 * Maps a GraphQL response into one of two data objects, choosing by the kind fixed at
 * construction. For kind 12 it reads three nested objects from the reader (galleries with an
 * inline mapper, media and uploads with shared mappers) and wraps them in Data; for any other kind
 * it reads one latest-actions object into LatestActionsData.
 */
package app.font.util

import app.gallery.graphql.Data
import app.gallery.graphql.GalleryCollection2
import app.gallery.graphql.ItemWithGalleryFields
import app.gallery.graphql.Item
import app.gallery.graphql.LatestActionsCollection
import app.gallery.graphql.MediaCollection3
import app.gallery.graphql.MyUploadsCollection
import app.gallery.graphql.Pagination4
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.LatestActionsData
import app.gallery.graphql.ResponseMapper2
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper of the GalleryCollection (kind 12) and MediaUserLatestActions (13) queries:
 * reads their data objects.
 */
class FontUtilityFactory(@JvmField val kind: Int) : ResponseFieldMapper<Any> {

    override fun map(reader: ResponseReader): Any {
        // Any kind other than 12, not just 13, takes the latest-actions branch.
        return when (kind) {
            12 -> {
                val fields = Data.FIELDS
                // Each field is read with the entry of Data.FIELDS that names it: 0 media, 1
                // galleries, 2 uploads.
                // The gallery items carry the galleryFields fragment, as the query document selects.
                val gallery = reader.readObject(fields[1]) { r ->
                    val f = GalleryCollection2.fields
                    // The list cast cannot be checked at runtime because of type erasure, hence
                    // the suppression; the string at f[0] is forced with !!, so a null there
                    // throws.
                    @Suppress("UNCHECKED_CAST")
                    GalleryCollection2(
                        r.readString(f[0])!!,
                        r.readList(f[1], ResponseMapper.MAPPER_3) as List<ItemWithGalleryFields>?,
                        r.readInt(f[2]),
                        r.readObject(f[3], ResponseMapper.MAPPER_4) as Pagination4?,
                    )
                }
                // Null objects pass the nullable casts, leaving that Data property null.
                val media = reader.readObject(fields[0], ResponseMapper.MAPPER_0) as MediaCollection3?
                val uploads = reader.readObject(fields[2], ResponseMapper.MAPPER_1) as MyUploadsCollection?
                Data(mediaCollection = media, galleryCollection = gallery, myUploadsCollection = uploads)
            }
            else -> {
                // Only the first entry of LatestActionsData.fields is read; a null object yields
                // LatestActionsData(null).
                val latestActions = reader.readObject(LatestActionsData.fields[0], ResponseMapper2.LATEST_ACTIONS_COLLECTION) as LatestActionsCollection?
                LatestActionsData(latestActions)
            }
        }
    }
}
