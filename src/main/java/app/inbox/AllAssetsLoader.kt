package app.inbox

import app.callback.GalleryRepository
import app.expert.GalleryAdapter
import app.filter.GalleryFilter2
import app.filter.MediaFilter2
import com.lornera.greenfly.domain.graphql.AllAssetsWithGalleriesResponse

/**
 * Loads galleries through the all-assets query and appends them to the adapter.
 */
class AllAssetsLoader(
    private val fragment: LibraryFragment,
    private val filter: GalleryFilter2,
    private val adapter: GalleryAdapter
) {
    suspend fun load() {
        val context = fragment.requireContext()
        // Three separate filters with the same arguments are passed, one for each media collection
        // in the request.
        val allUploadFilter = MediaFilter2(null, null, null, null, null, -1)
        val galleryMediaFilter = MediaFilter2(null, null, null, null, null, -1)
        val favoriteAssetMediaFilter = MediaFilter2(null, null, null, null, null, -1)
        val galleryAssetFilter = GalleryFilter2()
        val response = GalleryRepository.getAllAssetsWithGalleries(
            context, filter, false, allUploadFilter, galleryMediaFilter, favoriteAssetMediaFilter, galleryAssetFilter
        ) as AllAssetsWithGalleriesResponse?
        response?.data?.galleryCollection?.items?.let {
            // Only the gallery collection is used; other collections in the response are ignored
            // here.
            adapter.galleries.addAll(it)
        }
        adapter.setLoading(false)
        adapter.notifyDataSetChanged()
    }
}
