/*
 * Models a media collection whose items carry only thumbnails: typename, an optional list of
 * possibly null ThumbnailItem entries and an optional total, with their field descriptors.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class MediaCollection3(
        @JvmField val typeName: String,
        @JvmField val items: List<ThumbnailItem?>?,
        @JvmField val total: Int?
) {
    override fun toString() =
            "MediaCollection(__typename=" + typeName + ", items=" + items + ", total=" + total + ")"

    companion object {
        /**
         * Only __typename is required; items and total are optional, and there is no pagination
         * descriptor, matching the three constructor properties.
         */
        @JvmField val fields: Array<ResponseField> =
                arrayOf(
                        ResponseFieldFactory.forString(responseName = "__typename", fieldName = "__typename", optional = false),
                        ResponseFieldFactory.forList(responseName = "items", fieldName = "items", arguments = null, optional = true),
                        ResponseFieldFactory.forInt(responseName = "total", fieldName = "total", optional = true)
                )
    }
}
