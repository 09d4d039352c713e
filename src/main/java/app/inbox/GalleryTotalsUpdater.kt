/*
 * Refetches one gallery by id and copies its download totals into the matching entries of the
 * adapter attached to the fragment's pull-refresh view. Only changed rows are redrawn, and nothing
 * happens when the response has no gallery or no adapter is attached.
 */
package app.inbox

import app.callback.GalleryRepository
import app.expert.GalleryAdapter
import app.util.ArgumentsBuilder
import com.lornera.greenfly.domain.graphql.GalleryResponse
import com.lornera.greenfly.model.graphql.BaseGallery

class GalleryTotalsUpdater(private val fragment: LibraryFragment, private val galleryId: String) {
    suspend fun update() {
        val context = fragment.requireContext()
        val response = GalleryRepository.getGallery(context, galleryId, null) as GalleryResponse?
        response?.data?.gallery?.let { gallery: BaseGallery ->
            val adapter = fragment.binding.pullRefreshView.adapter
            if (adapter != null) {
                val galleryAdapter = adapter as GalleryAdapter
                try {
                    val it: Iterator<BaseGallery?> = galleryAdapter.galleries.iterator()
                    // position tracks the list index alongside the iterator so notifyItemChanged
                    // targets the right row; it advances for null entries too, keeping the two in
                    // step.
                    var position = 0
                    while (it.hasNext()) {
                        val baseGallery = it.next()
                        if (baseGallery != null && baseGallery.id != null) {
                            if (baseGallery.id == gallery.id) {
                                baseGallery.totalDownloads = gallery.totalDownloads
                                baseGallery.totalAssetsDownloaded = gallery.totalAssetsDownloaded
                                galleryAdapter.notifyItemChanged(position)
                            }
                        }
                        position++
                    }
                } catch (e: NullPointerException) {
                    ArgumentsBuilder.logMessage("Error, gallery was null, npe = ", e.message, "O")
                }
            }
        }
    }
}
