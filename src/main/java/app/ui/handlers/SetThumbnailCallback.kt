/*
 * Handles the set-thumbnail response. When a gallery comes back, it replaces the gallery held in
 * GlobalData and a short snackbar with a tinted icon confirms the change. A null response or a
 * missing gallery is only logged.
 */
package app.ui.handlers

import com.google.android.material.snackbar.Snackbar

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.util.StringFormatter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.SetGalleryThumbnailResponse
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.service.endpoints.SetGalleryThumbnailService

class SetThumbnailCallback(val activity: GalleryAssetViewerActivity) : SetGalleryThumbnailService() {

    override fun pass(response: ElementParserBean) {
        val r = response as SetGalleryThumbnailResponse?
        val a = activity
        val gallery = r?.data?.setGalleryThumbnail
        if (gallery != null) {
            // The returned gallery overwrites the one held in GlobalData, so later reads from it
            // see the new thumbnail.
            GlobalData.getInstance(a).gallery = gallery

            // Update the ui to show that the thumbnail has been set
            val view = a.findViewById<View>(android.R.id.content)
            val message = a.getString(R.string.gallery_set_thumbnail_done)
            val color = view.context.getColor(R.color.syneos_pale_grey)
            // Duration -1 is Snackbar.LENGTH_SHORT, shorter than the 0 (LENGTH_LONG) used by the
            // other handlers here.
            val snackbar = Snackbar.make(view, message, -1)
            val colourView = snackbar.view
            val imageView = StringFormatter.findIcon(colourView, R.id.snackbar_icon)
            imageView.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
            snackbar.show()
        } else {
            // Nothing is shown to the user in this case, and GlobalData keeps its previous
            // gallery.
            Logger.log(a.logTag, "Error, no gallery was returned")
        }
    }
}
