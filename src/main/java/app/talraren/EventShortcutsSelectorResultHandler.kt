/*
 * Serves the event shortcuts screen as both its pull-to-refresh listener and the result callback
 * for the organization selector. A refresh resets paging and reloads the shortcuts. A confirmed
 * selection is tracked and loads the chosen organization, and a cancel is tracked.
 */
package app.talraren

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.AppController
import android.app.Activity
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import core.common.tools.logging.Logger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.StringFormatter
import java.util.Collections

class EventShortcutsSelectorResultHandler(private val activity: EventShortcutsActivity)
    : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun onRefresh() {
        // The page must be reset before loading so the fetch service treats the response as page
        // one and rebuilds the card.
        activity.page = 1
        activity.shortcuts.clear()
        activity.loadShortcuts(addMargin = false)
    }

    override fun onActivityResult(result: ActivityResult) {
        when(result.resultCode) {
            Activity.RESULT_OK -> {
                if (result.data != null && result.data!!.hasExtra("SELECTABLE_ITEM")) {
                    // A SELECTABLE_ITEM extra that is not a Selectable fails the cast, and the
                    // exception is logged here rather than thrown.
                    try {
                        val selectOrg = result.data!!.getSerializableExtra("SELECTABLE_ITEM") as Selectable?

                        AppController.getInstance().trackEvent("Expert: Org Selector - Select", Collections.singletonMap("count", "1"))
                        val organizationId: String? = selectOrg?.selectableId
                        organizationId?.let { activity.loadOrganization(it) }
                    } catch (ex: Exception) {
                        Logger.error(activity.logTag, StringFormatter.format("Error with selected channels, e=", ex.message))
                    }
                }
            }
            // Result codes other than OK and CANCELED are ignored.
            Activity.RESULT_CANCELED -> {
                AppController
                    .getInstance().trackEvent("Expert: Org Selector - Cancel")
            }
        }
    }
}
