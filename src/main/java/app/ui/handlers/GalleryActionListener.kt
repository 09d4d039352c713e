/*
 * Serves the gallery screen as both its pull-to-refresh listener and an activity-result callback,
 * with the constructor's mode choosing the behaviour. On refresh, mode 0 loads newer media and any
 * other mode reloads the media summaries. On a result, mode 2 reads the tag selector's returned
 * extras and applies added and removed tags to the assets in the application's shared view model.
 * It then clears that list and tracks a Done or Cancel event. Modes 3 and 4 forward to the gallery
 * picker handler, and other modes show a snackbar for one result code.
 */
package app.ui.handlers

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.AppController
import app.support.FormatterSupport
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lornera.greenfly.view.activity.MyApplication
import core.common.tools.logging.Logger
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.activity.GalleryActivity
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class GalleryActionListener(private val activity: GalleryActivity,
                            private val mode: Int):
        SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            2 -> {
                try {
                    if (result != null) {
                        val data = result.data
                        // Only an OK result that carries data counts as Done; every other result
                        // falls through to the Cancel event below.
                        if (data != null && result.resultCode == Activity.RESULT_OK) {
                            // Entries that are not Asset are dropped, and the list is read here
                            // before clearAssetList empties it further down.
                            val assets = (activity.application as MyApplication).sharedViewModel.assetList.value?.filterIsInstance<Asset>()
                            // Stays an empty list when the extra is absent, but becomes null if
                            // the extra itself is null, hence the null check before counting.
                            var selectables: List<Selectable>? = ArrayList()
                            val added = ArrayList<Selectable>()
                            val removed = ArrayList<Selectable>()
                            val recents = ArrayList<Selectable>()
                            val pinnedIds = ArrayList<String?>()
                            if (data.hasExtra("SELECTABLE_ITEMS")) {
                                selectables = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_ADDED")) {
                                added.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_ADDED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_REMOVED")) {
                                removed.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_REMOVED") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_RECENTS")) {
                                recents.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>)
                            }
                            if (data.hasExtra("SELECTABLE_ITEMS_PINNED_IDS")) {
                                pinnedIds.addAll(data.getSerializableExtra("SELECTABLE_ITEMS_PINNED_IDS") as ArrayList<String?>)
                            }
                            // Tags are updated only when there are assets and at least one tag was
                            // added or removed, so an unchanged selection skips the call.
                            if (assets != null && assets.size > 0 && (added.size > 0 || removed.size > 0)) {
                                activity.updateMediaTags(assets, added, removed, false)
                            }
                            // Counts the returned selectables whose id is in the pinned list:
                            // selectables A, B, C with pinned ids [B, X] give 1.
                            var pinnedCount = 0
                            if (selectables != null) {
                                for (selectable in selectables) {
                                    if (pinnedIds.contains(selectable.selectableId)) {
                                        pinnedCount++
                                    }
                                }
                            }
                            (activity.application as MyApplication).sharedViewModel.clearAssetList()
                            val properties = HashMap<String, String>()
                            // A null asset list is counted as zero so the Done event is still
                            // sent.
                            properties["count"] = (assets?.size ?: 0).toString()
                            properties["countRecent"] = recents.size.toString()
                            properties["countPinned"] = pinnedCount.toString()
                            AppController.getInstance().trackEvent("Expert: Tag Selector - Done", properties)
                            // Returning here keeps the Cancel event below from also being tracked.
                            return
                        }
                    }
                    AppController.getInstance().trackEvent("Expert: Tag Selector - Cancel")
                } catch (e: Exception) {
                    Logger.error(activity.TAG, "Error getting tags to add to media", e)
                }
            }
            // Modes 3 and 4 differ only in the boolean passed to handleGalleryPickerResult.
            3 -> activity.handleGalleryPickerResult(result, false)
            4 -> activity.handleGalleryPickerResult(result, true)
            else -> {
                // Only result code 484848 shows the snackbar, and other codes do nothing; the !!
                // throws if the result is null.
                if (result!!.resultCode == 484848) {
                    val view = activity.binding.root
                    var message: String = view.getContext().getString(R.string.noMediaYet)
                    val textColor = view.getContext().getColor(R.color.greenflyLightGreen)
                    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    // Tints the snackbar background with textColor through SRC_ATOP, which keeps
                    // the drawable's shape and alpha.
                    FormatterSupport.applyBackground(snackbar.view, R.drawable.snackbar).setColorFilter(PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP))
                    snackbar.show()
                }
            }
        }
    }

    override fun onRefresh() {
        // Both branches hide the indicator and track the same event with the current screen name;
        // they differ only in which load they start.
        when (mode) {
            0 -> {
                activity.binding.loadingIndicator.visibility = View.GONE
                AppController.getInstance().trackEvent("Expert: Pull to Refresh",
                        Collections.singletonMap("location", AppController.getScreenName(activity)))
                activity.loadNewerMedia(false)
            }
            else -> {
                activity.binding.loadingIndicator.visibility = View.GONE
                AppController.getInstance().trackEvent("Expert: Pull to Refresh",
                        Collections.singletonMap("location", AppController.getScreenName(activity)))
                activity.loadMediaSummaries(false)
            }
        }
    }
}
