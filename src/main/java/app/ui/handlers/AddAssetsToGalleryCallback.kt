/*
 * Handles a successful add-to-gallery response on the gallery screen. It shows a green-tinted
 * confirmation snackbar, sends an analytics event, reloads the activity's media summaries and
 * gallery, and then clears the adapter's selection. All the state it changes lives on the activity
 * passed in; the callback itself only holds the media ids and a recent count for tracking.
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
import com.lornera.greenfly.service.endpoints.AddMediaToGalleriesService
import com.lornera.greenfly.view.activity.GalleryActivity
import app.util.StringFormatter
import java.util.HashMap

/**
 * Callback for adding media to galleries.
 * On success: shows a confirmation snackbar and refreshes the gallery.
 */
class AddAssetsToGalleryCallback(
    private val activity: GalleryActivity,
    private val mediaIds: ArrayList<String>,
    private val recentCount: Int
) : AddMediaToGalleriesService() {

    override fun pass(bean: ElementParserBean) {
        // Show success snackbar
        val message = if (mediaIds.size == 1)
            activity.getString(R.string.snackbar_added_to_one_album, 1)
        else
            activity.getString(R.string.snackbar_added_to_n_albums, mediaIds.size)

        // Anchor the snackbar to the content view
        val anchor: View = activity.findViewById(android.R.id.content)
        val color = anchor.context.getColor(R.color.green)
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        val icon = StringFormatter.findIcon(snackbar.view, R.drawable.ic_accept)
        icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        snackbar.show()

        // Track
        val trackingData = HashMap<String, String>()
        trackingData["galleriesCount"] = "1"
        trackingData["galleriesCountRecent"] = recentCount.toString()
        AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", trackingData)

        // Refresh the gallery
        activity.galleryChanged = true
        activity.loadMediaSummaries(true)
        activity.loadGallery(true)

        // Clear selection after adding
        val adapter = activity.binding.recyclerView.adapter
        if (adapter != null) {
            (adapter as GalleryMediaAdapter).clearSelection()
        }
    }
}
