/*
 * Requests uploads with their galleries for the fragment's filter, appends any returned galleries
 * to the adapter and then ends its loading state with a full list refresh.
 */
package app.inbox

import app.callback.GalleryRepository
import app.expert.GalleryAdapter
import filter.GalleryFilter
import com.lornera.greenfly.domain.graphql.UploadsWithGalleriesResponse
import com.lornera.greenfly.model.graphql.Gallery

class GalleryCollectionLoader(
    private val fragment: LibraryFragment,
    private val filter: GalleryFilter,
    private val adapter: GalleryAdapter
) {
    suspend fun load() {
        val context = fragment.requireContext()
        val response = GalleryRepository.getUploadsWithGalleries(context, filter, false) as UploadsWithGalleriesResponse?
        val galleries: MutableList<Gallery> = (response?.data?.galleryCollection?.items?.toMutableList() ?: mutableListOf())
        adapter.galleries.addAll(galleries)
        adapter.setLoading(false)
        adapter.notifyDataSetChanged()
    }
}
