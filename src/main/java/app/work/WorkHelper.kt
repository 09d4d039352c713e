/*
 * Picks, at map time, which mutation data type to build from the kind fixed at construction. In
 * both cases the type is filled from a single boolean field.
 */
package app.work

import app.gallery.graphql.MarkGalleryAsFavoritedData
import app.gallery.graphql.UpdateMediaGalleriesData
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The response mapper of two Apollo mutations: kind 13 reads MarkGalleryAsFavorited, any other
 * kind UpdateMediaGalleries.
 */
class WorkHelper(@JvmField val kind: Int) : ResponseFieldMapper<Any?> {

    override fun map(reader: ResponseReader): Any? = when (kind) {
        13 -> {
            // Each data type keeps its boolean result as the first entry of its field array.
            val field = MarkGalleryAsFavoritedData.fields[0]
            MarkGalleryAsFavoritedData(reader.readBoolean(field))
        }
        else -> {
            val field = UpdateMediaGalleriesData.FIELDS[0]
            UpdateMediaGalleriesData(reader.readBoolean(field))
        }
    }

}
