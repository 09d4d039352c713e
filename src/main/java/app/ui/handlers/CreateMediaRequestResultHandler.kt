/*
 * Applies the result of a selection screen that was opened from CreateMediaRequestActivity. The
 * type passed at construction picks the target: type 0 hands three selectable lists to the
 * Contributors view, and any other type replaces the MediaInfo gallery list and redraws its text.
 * Results other than RESULT_OK are ignored. Cast or update failures are logged, not rethrown, so a
 * bad result leaves the views as they were.
 */
package app.ui.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.custom.request.Contributors
import com.lornera.greenfly.view.custom.request.MediaInfo
import java.util.ArrayList
import core.common.tools.logging.Logger
import com.lornera.greenfly.model.Selectable

    class CreateMediaRequestResultHandler(activity: CreateMediaRequestActivity, type: Int) : ActivityResultCallback<ActivityResult> {
        val activity: CreateMediaRequestActivity
        val type: Int

        init {
            this.activity = activity
            this.type = type
        }

        override fun onActivityResult(result: ActivityResult) {
            val act = this.activity
            val type = this.type

            // Only 0 routes to contributors; any other value, such as 1, takes the gallery branch.
            if (type == 0) {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    try {
                        // A null intent or a missing extra makes the non-null cast throw. The
                        // catch then logs it and updateContributors is skipped. The list element
                        // type is not checked at runtime.
                        val selectedTags =
                            (if (data != null) data.getSerializableExtra("SELECTABLE_ITEMS") else null) as ArrayList<Selectable>
                        val previouslySelectedTags =
                            (if (data != null) data.getSerializableExtra("SELECTABLE_ITEMS_ADDED") else null) as ArrayList<Selectable>
                        val recentGalleries =
                            (if (data != null) data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") else null) as ArrayList<Selectable>
                        val binding = act.binding
                        (binding.contributors as Contributors)
                            .updateContributors(selectedTags, previouslySelectedTags, recentGalleries)
                    } catch (error: Exception) {
                        Logger.error(act.logTag, "Error getting galleries to add media to", error)
                    }
                }
            } else {
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        val data = result.data
                        // As above, a missing extra throws here and is logged by the outer catch,
                        // before the galleries are touched.
                        val selectedTags =
                            (if (data != null) data.getSerializableExtra("SELECTABLE_ITEMS") else null) as ArrayList<Selectable>

                        // UPDATE and REFRESH galleries because the selection of galleries changed
                        val bind: MediaInfo = act.binding.info as MediaInfo
                        val galleries = bind.galleries
                        try {
                            // The list held by MediaInfo is refilled in place rather than
                            // replaced, and updateGalleryText must run afterwards so the text
                            // reads the new contents.
                            galleries.clear()
                            galleries.addAll(selectedTags)
                            bind.updateGalleryText()
                        } catch (error: Exception) {
                            // This inner catch logs under the view's TAG, which separates
                            // view-update failures from intent-reading failures.
                            Logger.error(bind.TAG, "Error getting galleries to add media to", error)
                        }
                    } catch (error: Exception) {
                        Logger.error(act.logTag, "Error getting galleries to add media to", error)
                    }
                }
            }
        }
    }
