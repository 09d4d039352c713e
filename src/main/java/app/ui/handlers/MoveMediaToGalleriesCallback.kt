/*
 * Handles a successful move of media into other galleries on the gallery screen. It also lowers
 * the per-date counts for the removed items and shows the empty state when nothing is left. It
 * picks the confirmation wording from both the media and gallery counts, records an analytics
 * event and raises the activity's galleryChanged flag.
 */
package app.ui.handlers

import analytics.AppController
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.expert.GalleryMediaAdapter
import com.google.android.material.snackbar.Snackbar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.MoveMediaToGalleriesService
import com.lornera.greenfly.view.activity.GalleryActivity
import app.util.StringFormatter
import java.util.HashMap

/**
 * Callback for moving media to other galleries.
 *
 * On success:
 * - removes moved items from the gallery adapter
 * - shows a confirmation snackbar on the content view
 */
class MoveMediaToGalleriesCallback(
    private val activity: GalleryActivity,
    private val mediaIds: ArrayList<String>,
    private val galleryIds: ArrayList<String>
) : MoveMediaToGalleriesService() {

    override fun pass(bean: ElementParserBean) {
        // Remove moved items from the adapter
        val adapter = activity.binding.recyclerView.adapter as GalleryMediaAdapter?
        adapter?.let {
            // The list is converted because removeMediaByIds takes an array, and each returned
            // date gets one count decrement on the activity.
            val removedDates = it.removeMediaByIds(mediaIds.toTypedArray())
            for (date in removedDates) {
                activity.decrementCount(date)
            }
            it.notifyDataSetChanged()

            if (it.itemCount == 0) {
                activity.showEmptyState()
            }
        }

        // Show confirmation snackbar
        val message = if (mediaIds.size == 1) {
            if (galleryIds.size == 1)
                activity.getString(R.string.snackbar_moved_to_one_album, 1, 1)
            else
                activity.getString(R.string.snackbar_moved_to_n_albums, 1, galleryIds.size)
        } else {
            if (galleryIds.size == 1)
                activity.getString(R.string.snackbar_moved_n_assets_to_album, mediaIds.size, 1)
            else
                activity.getString(R.string.snackbar_moved_n_assets_to_albums, mediaIds.size, galleryIds.size)
        }

        val anchor: View = activity.findViewById(android.R.id.content)
        val color = anchor.context.getColor(R.color.green)
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        val icon = StringFormatter.findIcon(snackbar.view, R.drawable.ic_accept)
        icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        snackbar.show()

        // Track
        val trackingData = HashMap<String, String>()
        trackingData["galleriesCount"] = "" + galleryIds.size
        trackingData["galleriesCountRecent"] = "" + mediaIds.size
        AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", trackingData)

        // Only the flag is raised here; no gallery reload is requested.
        activity.galleryChanged = true
    }
}
