/*
 * Fetches the media collection for the supplied filter and copies its total and its first item's
 * thumbnail into the list entry whose id is "FAVORITE_ASSETS". The adapter is read before the
 * fetch, and the update is skipped without one. After the fetch, nothing changes unless a
 * response, its data and a collection all exist and the fragment is in its normal view. Only the
 * matched row is redrawn.
 */
package app.inbox

import app.callback.UploadSteps
import app.expert.GalleryAdapter
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.domain.graphql.MediaCollectionResponse
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.model.graphql.Thumbnail

/**
 * Refreshes the count and thumbnail of the "FAVORITE_ASSETS" entry from the media collection.
 */
internal object MediaThumbnailUpdater {
    suspend fun update(fragment: LibraryFragment, mediaFilter: MediaFilter) {
        val refreshViewAdapter = fragment.binding.pullRefreshView.getAdapter()
        if (refreshViewAdapter == null) return
        val response = UploadSteps.fetchMediaCollection(fragment.requireContext(), mediaFilter) as MediaCollectionResponse?
        val galleryAdapter = refreshViewAdapter as GalleryAdapter
        if (response != null) {
            val data = response.data
            if (data != null) {
                val mediaCollection = data.mediaCollection
                if (mediaCollection != null && galleryAdapter.fragment.isNormalView()) {
                    val adapterData = galleryAdapter.getData()
                    var favoriteIndex = 0
                    val iterator = adapterData.iterator()
                    // Position of the favorites entry, or -1 when it is missing
                    while (true) {
                        if (iterator.hasNext()) {
                            // Null entries pass through the safe call and are still counted, so
                            // for [null, FAVORITE_ASSETS] the index ends at 1.
                            if (iterator.next()?.getId() != "FAVORITE_ASSETS") {
                                favoriteIndex++
                                continue
                            }
                        } else {
                            favoriteIndex = -1
                        }
                        break
                    }
                    if (favoriteIndex != -1) {
                        val baseGallery = adapterData.get(favoriteIndex) as BaseGallery
                        baseGallery.setImageCount(mediaCollection.getTotal())
                        val items = mediaCollection.getItems()
                        if ((items?.size ?: 0) > 0) {
                            val items2 = mediaCollection.getItems()
                            var thumbnail: Thumbnail? = null
                            var firstMedia: Media? = null
                            if (items2 != null) {
                                firstMedia = items2.get(0)
                            }
                            if (firstMedia != null) {
                                thumbnail = firstMedia.thumbnail
                            }
                            // The first item's Thumbnail object is assigned as it is, replacing
                            // the entry's own; the value is null when the first item or its
                            // thumbnail is null.
                            baseGallery.setThumbnail(thumbnail)
                        } else {
                            // An empty or missing item list clears the thumbnail.
                            baseGallery.setThumbnail(null)
                        }
                        galleryAdapter.notifyItemChanged(favoriteIndex)
                    }
                }
            }
        }
    }
}
