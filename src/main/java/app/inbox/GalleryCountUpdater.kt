/*
 * Queries the gallery collection with the supplied gallery filter and writes its total and its
 * first item's thumbnail URL into the list entry whose id is "FAVORITE_GALLERIES". The fragment's
 * list adapter is read first, and the update is skipped if none is attached. After the query,
 * nothing changes unless a response, its data and a collection are all present and the fragment is
 * in its normal view. Only the one matching row is redrawn.
 */
package app.inbox

import app.expert.GalleryAdapter
import app.gallery.graphql.Data
import app.gallery.graphql.GalleryCollectionQuery
import app.gallery.graphql.ItemWithGalleryFields
import app.graphql.ConversationRepository
import app.graphql.GfApolloResponse
import com.apollographql.apollo.api.Input
import filter.GalleryFilter
import filter.MediaFilter
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Thumbnail

/**
 * Refreshes the count and thumbnail of the "FAVORITE_GALLERIES" entry from the gallery collection.
 */
internal object GalleryCountUpdater {
    suspend fun update(fragment: LibraryFragment, galleryFilter2: GalleryFilter) {
        val refreshViewAdapter = fragment.binding.pullRefreshView.getAdapter()
        if (refreshViewAdapter == null) return
        val context = fragment.requireContext()
        val query = GalleryCollectionQuery(
            Input.optional(MediaFilter()),
            Input.optional(galleryFilter2),
            Input.optional(MediaFilter()),
        )
        // Suspends until the query completes; the adapter read above is the one updated
        // afterwards.
        val response = ConversationRepository.execute(context, query, null)
        val gfApolloResponse = response
        // The cast assumes the attached adapter is a GalleryAdapter; any other adapter type throws
        // here.
        val galleryAdapter = refreshViewAdapter as GalleryAdapter
        val apolloResponse = gfApolloResponse.response
        if (apolloResponse != null) {
            val data = apolloResponse.data as Data?
            if (data != null) {
                val galleryCollection = data.galleryCollection
                if (galleryCollection != null && galleryAdapter.fragment.isNormalView()) {
                    val adapterData = galleryAdapter.getData()
                    var favoriteIndex = 0
                    val iterator = adapterData.iterator()
                    // Position of the favorites entry, or -1 when it is missing
                    while (true) {
                        if (iterator.hasNext()) {
                            // Each entry is cast before its id is compared; for a list of [A,
                            // FAVORITE_GALLERIES, B] the loop stops with the index at 1.
                            if ((iterator.next() as BaseGallery).getId() != "FAVORITE_GALLERIES") {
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
                        val total = galleryCollection.total
                        // A missing total is stored as 0.
                        baseGallery.setImageCount(total ?: 0)
                        val items = galleryCollection.items
                        if ((items?.size ?: 0) > 0) {
                            val firstItem = items?.get(0) as ItemWithGalleryFields
                            // A Thumbnail object is created when the entry has none, so the first
                            // item's URL has somewhere to go; the URL written is null when that
                            // item has no thumbnail.
                            if (baseGallery.getThumbnail() == null) {
                                baseGallery.setThumbnail(Thumbnail())
                            }
                            val thumbnail = baseGallery.getThumbnail()
                            if (thumbnail != null) {
                                val galleryThumbnail = firstItem.fragments.galleryFields.thumbnail
                                thumbnail.setUrl(if (galleryThumbnail != null) galleryThumbnail.url else null)
                            }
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
