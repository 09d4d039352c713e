/*
 * Fetches the activity's gallery. When one comes back, it sets the action bar title to the
 * gallery-downloads title followed by the formatted total downloads in parentheses.
 */
package app.ui.handlers

import app.callback.GalleryRepository
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryResponse
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity

/**
 * Loads the gallery's total downloads and shows them in the activity title.
 */
class GalleryTotalDownloadsLoader(private val activity: GalleryDownloadersActivity) {

    suspend fun load() {
        // A null response or a missing gallery leaves the title unchanged.
        val response = GalleryRepository.getGallery(activity, activity.galleryId, null) as GalleryResponse?
        val gallery = response?.data?.gallery
        if (gallery != null) {
            val totalDownloads = activity.getString(R.string.total_downloads, gallery.totalDownloads)
            val title = "${activity.getString(R.string.title_gallery_downloads)} ($totalDownloads)"
            activity.setActionBarTitle(title)
        }
    }
}
