/*
 * Handles results from screens launched by the gallery picker. Mode 0 passes an OK result straight
 * back to the picker's own caller and closes the picker. Any other mode adds a newly created
 * gallery to the picker's current tab.
 */
package app.ui.handlers

import android.app.Activity
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import core.common.tools.logging.Logger

class SelectGalleryResultHandler(private val activity: SelectGalleryActivity, private val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (mode){
            0 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, activityResult.data)
                    // A result that is not OK leaves the picker open with no result set.
                    activity.finish()
                }
            }
            else -> { // getGallery()
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    return
                }
                try {
                    val data = activityResult.data
                    // A null intent, or a missing or non-Gallery extra, throws in this cast and is
                    // only logged.
                    val createdGallery: Gallery = data?.getSerializableExtra("GALLERY") as Gallery
                    activity.tab.addData(createdGallery)
                } catch (e: Exception) {
                    Logger.error(activity.logTag, "Error adding gallery", e)
                }
            }
        }
    }
}
