/*
 * Fetches all assets with their galleries for the fragment's filter and appends the returned
 * galleries to the adapter, then clears the adapter's loading state and redraws the whole list.
 */
package app.inbox

import app.callback.GalleryRepository
import app.expert.GalleryAdapter
import filter.GalleryFilter
import filter.MediaFilter
import com.lornera.greenfly.domain.graphql.AllAssetsWithGalleriesResponse

class AllAssetsLoader(
    private val fragment: LibraryFragment,
    private val filter: GalleryFilter,
    private val adapter: GalleryAdapter
) {
    suspend fun load() {
        val context = fragment.requireContext()
        val allUploadFilter = MediaFilter()
        val galleryMediaFilter = MediaFilter()
        val favoriteAssetMediaFilter = MediaFilter()
        val galleryAssetFilter = GalleryFilter()
        val response = GalleryRepository.getAllAssetsWithGalleries(
            context, filter, false, allUploadFilter, galleryMediaFilter, favoriteAssetMediaFilter, galleryAssetFilter
        ) as AllAssetsWithGalleriesResponse?
        response?.data?.galleryCollection?.items?.let {
            adapter.galleries.addAll(it)
        }
        // Runs even when the response or its item list is null, so a failed fetch still ends the
        // loading indicator.
        adapter.setLoading(false)
        adapter.notifyDataSetChanged()
    }
}
