/*
 * Shows a confirmation snackbar and logs an analytics event after media has been added to
 * galleries, with the branch picked by mode: 0 expects target to be an AssetViewerActivity and any
 * other value a GalleryActivity, so a mismatched target makes the cast throw. Both branches build
 * a message from the sizes of galleries and recentGalleries, tint the snackbar icon and send the
 * same event name with two counts. Only the gallery branch also flags the activity as changed.
 */
package app.ui.handlers

import com.google.android.material.snackbar.Snackbar

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import analytics.AppController
import app.util.StringFormatter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.AddMediaToGalleriesResponse
import com.lornera.greenfly.service.endpoints.AddMediaToGalleriesService
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import java.util.ArrayList
import java.util.HashMap

class AddMediaToGalleriesCallback(val target: ReskinBaseActivity, val galleries: ArrayList<*>,
val recentGalleries: ArrayList<*>, val mode: Int) : AddMediaToGalleriesService(){

    override fun pass(response: ElementParserBean) {

        when (mode) {
            0 -> {

                val r = response as AddMediaToGalleriesResponse?
                val activity = target as AssetViewerActivity
                // Exactly one gallery uses the singular string with a fixed count of 1. Any other
                // size, zero included, uses the plural string with galleries.size, so 4 galleries
                // gives the plural message formatted with 4.
                val message = if (galleries.size == 1) activity.getString(R.string.gallery_selector_add_success_message_1, 1) else activity.getString(R.string.gallery_selector_add_success_message, galleries.size)
                val view = activity.findViewById<View>(android.R.id.content)
                val color = view.context.getColor(R.color.syneos_pale_grey)
                // Duration 0 is Snackbar.LENGTH_LONG.
                val snackbar = Snackbar.make(view, message, 0)
                val colourView = snackbar.view
                val imageView = StringFormatter.findIcon(colourView, R.id.snackbar_icon)
                // SRC_ATOP recolours only the opaque pixels of the view found under snackbar_icon,
                // so the icon keeps its shape and takes the pale grey.
                imageView.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
                val options: MutableMap<String, String> = HashMap()
                options["galleriesCount"] = galleries.size.toString()
                options["galleriesCountRecent"] = recentGalleries.size.toString()

                AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", options)
            }
            else -> {

                val r = response as AddMediaToGalleriesResponse?
                val activity = target as GalleryActivity
                val galleryCount = galleries.size
                var message: String? = null

                // Four strings are chosen by whether each size is exactly 1. For example, 3
                // galleries with 1 recent gives the undo message formatted with 3 and 1, while 1
                // gallery with 5 recent gives the _1_1 variant formatted with 1 and 5.
                if (galleryCount == 1) {
                    if (recentGalleries.size == 1) {
                        message = activity.getString(R.string.gallery_select_message_added_with_undo_1, 1, 1)
                    } else {
                        message = activity.getString(R.string.gallery_select_message_added_with_undo_1_1, 1, recentGalleries.size)
                    }
                } else if (recentGalleries.size == 1) {
                    message = activity.getString(R.string.gallery_select_message_added_with_undo, galleryCount, 1)
                } else {
                    message = activity.getString(R.string.gallery_select_message_added_with_undo_2, galleryCount, recentGalleries.size)
                }
                val view = activity.findViewById<View>(android.R.id.content)
                val color = view.context.getColor(R.color.syneos_pale_grey)
                val snackbar = Snackbar.make(view, message, 0)
                val colourView = snackbar.view
                val imageView = StringFormatter.findIcon(colourView, R.id.snackbar_icon)
                imageView.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
                val options: MutableMap<String, String> = HashMap()
                options["galleriesCount"] = "" + recentGalleries.size
                options["galleriesCountRecent"] = "" + galleryCount
                AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", options)
                // This flag is set on the activity only in this branch, after the snackbar and the
                // event.
                activity.galleryChanged = true
            }
        }
    }

}
