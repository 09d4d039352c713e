/*
 * Serves as two callbacks for GalleryAssetViewerActivity. As an activity-result handler it
 * confirms a copied link with a snackbar. As a dialog-result handler it closes the dialog and
 * hands screen rotation back to the sensor. The mode given at construction picks a branch in
 * onResult, though every branch takes the same steps.
 */
package app.ui.handlers

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.share.DialogResultCallback
import com.google.android.material.snackbar.Snackbar
import app.util.StringFormatter

class GalleryAssetViewerCallback(private val activity: GalleryAssetViewerActivity, private val mode: Int)
    : DialogResultCallback, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            // Only an OK result whose data carries the SHARE_PARSER_BEAN extra shows the snackbar;
            // any other result is ignored.
            if (data != null && data.hasExtra("SHARE_PARSER_BEAN")) {
                val view = activity.findViewById<View>(android.R.id.content)
                val message = activity.getString(R.string.link_copied)
                val color = view.context.getColor(R.color.snackbar_icon_tint)
                val snackbar = Snackbar.make(view, message, 0)
                // The check icon that StringFormatter.addIcon places on the snackbar is tinted
                // with snackbar_icon_tint, and SRC_ATOP keeps the icon's own shape.
                StringFormatter.addIcon(snackbar.view, R.drawable.ic_check_white_small)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
            }
        }
    }

    override fun onResult(success: Boolean, dialog: Dialog?) {
        when (mode) {
            0, 1, 3 -> {
                // A null or already hidden dialog is left alone, but the orientation is reset
                // either way.
                if (dialog != null) {
                    if (dialog.isShowing) dialog.dismiss()
                }
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            else -> {
                if (dialog != null) {
                    if (dialog.isShowing) dialog.dismiss()
                }
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }
}
