/*
 * Sends a gallery-update mutation for one asset, then refreshes the activity's company access and
 * shows a green-tinted confirmation snackbar. These steps run in sequence, after runMutation
 * returns.
 */
package app.ui.handlers

import com.google.android.material.snackbar.Snackbar

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.view.activity.AssetDetailActivity
import app.gallery.graphql.UpdateMediaGalleriesMutation
import app.graphql.ConversationRepository
import java.util.ArrayList

class AssetDetailLoadCoroutine(val activity: AssetDetailActivity, val assetId: String, val items: ArrayList<String>) {

    suspend fun load() {
        // Passes the asset id and the item list, along with the activity's progress bar. The cast
        // throws if that view is not a GSmoothProgressBar.
        ConversationRepository.runMutation(
            activity,
            UpdateMediaGalleriesMutation(assetId, items),
            activity.binding.itemData.progressBar as GSmoothProgressBar
        )

        activity.refreshCompanyAccess()

        //        Show confirmation
        val message = activity.getString(R.string.new_asset_added_to_gallery)
        // android.R.id.content is the activity's root content view, so the snackbar is anchored to
        // the whole screen.
        val view = activity.findViewById<View>(android.R.id.content)
        val color = view.context.getColor(R.color.place_holder_green)
        // Duration 0 equals Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(view, message, 0)
        // Tinted background drawable for the confirmation
        snackbar.view.setBackgroundResource(R.drawable.snackbar_check_icon)
        // SRC_ATOP paints the color only over the drawable's opaque pixels, so the shape is tinted
        // and its transparent areas stay clear.
        snackbar.view.background.setColorFilter(
            PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        )
        snackbar.show()
        

    }
}
