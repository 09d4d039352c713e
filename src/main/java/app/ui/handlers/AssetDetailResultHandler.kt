/*
 * Receives the result of a selector screen opened from the asset detail screen and applies it to
 * that screen. The mode fixed at construction picks the branch: 0 handles the tag selector, and
 * any other value handles the gallery selector. Each branch reads selection lists from the
 * returned intent's serializable extras, hands any additions or removals to the detail activity,
 * then sends a Done analytics event with counts. Results whose code is not RESULT_OK are ignored,
 * with no event.
 */
package app.ui.handlers

import analytics.AppController
import android.app.Activity
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.AssetDetailActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import core.common.tools.logging.Logger

/**
 * mode is only compared with 0, so every nonzero value selects the gallery handling.
 */
class AssetDetailResultHandler(private val activity: AssetDetailActivity, private val mode: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when(mode) {
            0 -> { // result from open tags for adding a tag to an entire media
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    try {
                        val data = activityResult.data
                        if (data != null && activityResult.resultCode == Activity.RESULT_OK) {
                            // tags starts empty but becomes null if SELECTABLE_ITEMS is present
                            // with a null value; the nullable cast allows that, and the pinned
                            // count below then stays 0.
                            var tags: ArrayList<Selectable>? = ArrayList()
                            val addTagsList = ArrayList<Selectable>()
                            val removeTagsList = ArrayList<Selectable>()
                            val recentTagsList = ArrayList<Selectable>()
                            val pinnedTagsList: ArrayList<String?> = ArrayList<String?>()

                            if (data.hasExtra("SELECTABLE_ITEMS")) {
                                tags = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_ADDED")) {
                                // Each list extra is cast without a type check, so a wrong type or
                                // a present-but-null value throws and the catch below logs it.
                                // Every extra is read before the activity is called, so such a
                                // failure leaves the asset's tags unchanged.
                                addTagsList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_ADDED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_REMOVED")) {
                                removeTagsList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_REMOVED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_RECENTS")) {
                                recentTagsList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_PINNED_IDS")) {
                                pinnedTagsList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_PINNED_IDS") as ArrayList<String?>)
                            }

                            // only pass data back if tags were added and/or removed
                            if (addTagsList.size > 0 || removeTagsList.size > 0) {
                                // Only the added and removed lists are sent; the full
                                // SELECTABLE_ITEMS list is used just for the pinned count.
                                activity.addAndRemoveTags(addTagsList, removeTagsList, false)
                            }

                            //getting pinned counts
                            var pinnedCnt = 0
                            // Counts tags in the full list whose id is among the pinned ids. For
                            // example, tags a, b, c with pinned ids b, c, x give 2, and a tag
                            // listed twice counts twice.
                            tags?.forEach {
                                if (pinnedTagsList.contains(it.selectableId)) pinnedCnt++
                            }

                            val params: MutableMap<String, String> = HashMap()
                            // count is always the string 1, however many tags changed.
                            params["count"] = 1.toString()
                            params["countRecent"] = recentTagsList.size.toString()
                            params["countPinned"] = pinnedCnt.toString()

                            AppController.getInstance().trackEvent("Expert: Tag Selector - Done", params)
                        } else {
                            // Reached only when the result code is OK but the intent is null; a
                            // result with any other code skips both events because of the outer
                            // check.
                            AppController.getInstance().trackEvent("Expert: Tag Selector - Cancel")
                        }
                    } catch (e: Exception) {
                        // No analytics event is sent on failure, because the tracking call comes
                        // after all the casts.
                        Logger.error(activity.logTag, "Error getting tags to add to media", e)
                    }
                }
            }
            else -> { // result from open galleries for adding a media to galleries
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    try {
                        val data = activityResult.data
                        if (data != null && activityResult.resultCode == Activity.RESULT_OK) {
                            var galleries: ArrayList<Selectable>? = ArrayList()
                            val addList = ArrayList<Selectable>()
                            val removeList = ArrayList<Selectable>()
                            val recentList: ArrayList<Selectable> = ArrayList<Selectable>()

                            if (data.hasExtra("SELECTABLE_ITEMS")) {
                                galleries = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_ADDED")) {
                                addList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_ADDED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_REMOVED")) {
                                removeList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_REMOVED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_RECENTS")) {
                                recentList.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>)
                            }

                            // only pass data back if galleries were added and/or removed
                            if (addList.size > 0 || removeList.size > 0) {
                                // Unlike the tag branch, this sends the full gallery list, and
                                // only when SELECTABLE_ITEMS was present with a non-null value.
                                if (galleries != null) activity.updateAssetTags(galleries)
                            }
                            if (removeList.size > 0 || addList.size > 0) {
                                // Result code 42 is set on the detail activity whenever a gallery
                                // was added or removed, even if the full list was null.
                                activity.setResult(42)
                            }

                            val params: MutableMap<String, String> = HashMap()
                            params["count"] = 1.toString()
                            params["countRecent"] = recentList.size.toString()

                            AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", params)
                        } else {
                            // As in the tag branch, this Cancel event fires only for an OK result
                            // that has no intent.
                            AppController.getInstance().trackEvent("Expert: Gallery Selector - Cancel")
                        }
                    } catch (e: Exception) {
                        Logger.error(activity.logTag, "Error getting galleries to add to media", e)
                    }
                }
            }
        }
    }
}
