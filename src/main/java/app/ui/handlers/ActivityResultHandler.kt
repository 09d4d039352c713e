/*
 * Dispatches results from activities launched by the share-request screen to its content and
 * contributors views, keyed by the request code fixed when this callback was created. Code 0 takes
 * the first asset from the application's shared view model, code 1 unpacks three selectable lists
 * from the returned intent, and any other code clears the content when the result code is 4114.
 * Failures while reading either result are logged rather than thrown.
 */
package app.ui.handlers

import android.app.Activity
import analytics.AppController
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.MyApplication
import core.common.tools.logging.Logger
import app.dialogs.MediaSource
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.Contributors
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.util.ArrayList

/**
 * requestCode is never read from the result itself, so each registered launcher needs its own
 * handler built with the matching code.
 */
class ActivityResultHandler(
    @JvmField val activity: CreateShareRequestActivity, @JvmField val requestCode: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result1: ActivityResult) {
        val reqCode = requestCode
        activity.run {
            val result = result1
            val resultCode = result.resultCode
            val data = result.data
            when (reqCode) {
                0 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Only the first element is used, and only if it is an Asset; a null
                            // or empty list, or a different first element, leaves the content
                            // unchanged.
                            val assets = (application as MyApplication)
                                .sharedViewModel.assetList.value as List<*>?
                            if (assets != null && assets.isNotEmpty() && (assets[0] is Asset)) {
                                (binding.content as Content).run {
                                    setAsset(assets[0] as Asset,
                                        MediaSource.LIBRARY)
                                }
                            }
                        } catch (ex: Exception) {
                            Logger.error(logTag, "Error getting media to add to gallery", ex)
                        }
                    } else {
                        // Only request code 0 tracks a cancel; a non-OK result for code 1 is
                        // ignored.
                        AppController.getInstance().
                        trackEvent("Expert: Share Content - Add Content - Library - Cancel")
                    }
                }
                1 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // A missing intent or extra yields null, and casting null to ArrayList
                            // throws, so the catch below logs it and the contributors stay as they
                            // were.
                            val selectableItems =
                                data?.getSerializableExtra("SELECTABLE_ITEMS")
                                        as ArrayList<Selectable>
                            val itemsAdded =
                                data?.getSerializableExtra("SELECTABLE_ITEMS_ADDED")
                                        as ArrayList<Selectable>
                            val recentsItems =
                                data?.getSerializableExtra("SELECTABLE_ITEMS_RECENTS")
                                        as ArrayList<Selectable>
                            (binding.contributors as Contributors).run {
                                updateContributors(selectableItems, itemsAdded, recentsItems)
                            }
                        } catch (ex: Exception) {
                            Logger.error(logTag, "Error getting galleries to add media to", ex)
                        }
                    }
                }
                else -> { if (resultCode == 4114) (binding.content as Content).clear() }
            }
        }
    }
}
