/*
 * Receives results from activities launched by the profile screen and updates ProfileActivity to
 * match. Kinds 0 and 1 act only on RESULT_OK and ignore cancelled results. The remaining branch
 * runs for every result code.
 */
package app.ui.handlers

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.ProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger

/**
 * Kind 0 reloads the profile, and kind 1 applies a picked company. Any other kind fetches the
 * AI status again (ProfileActivity.fetchAiStatus).
 */
class ProfileResultCallback(private val activity: ProfileActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.loadProfile(true)
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Without the SELECTABLE_ITEM extra nothing changes, so the current company
                    // stays selected.
                    if (data != null && data.hasExtra("SELECTABLE_ITEM")) {
                        try {
                            // If the cast fails, the exception is caught below and only logged,
                            // and activity.company is left untouched. On success activity.company
                            // is set even to null, but the company selector is shown and refreshed
                            // only for a non-null company.
                            val company = data.getSerializableExtra("SELECTABLE_ITEM") as Company?
                            activity.company = company
                            if (company != null) {
                                val view = activity.binding.secondary as ProfileView
                                view.binding.companySelector.visibility = View.VISIBLE
                                view.binding.companyName.text = company.name
                                view.refreshProfile(company.id)
                            }
                        } catch (e: Exception) {
                            Logger.log(
                                activity.TAG,
                                "Error with selected channel, e=" + e.message
                            )
                        }
                    }
                }
            }
            else -> {
                // This runs in the activity's lifecycleScope on the main thread, so the fetch is
                // cancelled if the activity is destroyed and it can touch views directly.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ProfileActivity.fetchAiStatus(activity)
                }
            }
        }
    }
}
