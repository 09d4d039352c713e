/*
 * Routes taps on the create-gallery screen using the actionType fixed at construction. Values 0, 1
 * and any unmatched value open a GalleryOptionsDialog, each with a different access level. Values
 * 3 and 4 set or clear the schedule, and 2 and 5 open or clear the contributor selection. The
 * clear actions change activity state directly and then ask the activity to refresh the matching
 * label.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import analytics.AppController
import app.dialogs.GalleryAccess
import app.dialogs.GalleryOptionsDialog
import app.dialogs.SingleChoiceDialog
import ai.user.status.CallbackAdapter
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import java.util.Calendar
import java.util.Collections

class CreateGalleryClickListener(val activity: CreateGalleryActivity, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                GalleryOptionsDialog(activity, GalleryAccess.VIEW_ONLY, "create").show()
            }
            3 -> {
                AppController.getInstance().trackEvent("Expert: Gallery Details - Set Schedule", Collections.singletonMap("state", "create"))
                // With no schedule yet the picker starts one day from now; for example, a tap at
                // noon Monday opens on noon Tuesday.
                val scheduledDate = activity.scheduledDate ?: Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
                SingleChoiceDialog(activity, null, 0, scheduledDate, activity.getString(R.string.schedule), CallbackAdapter(19, activity)).open()
            }
            4 -> {
                AppController.getInstance().trackEvent("Expert: Gallery Details - Set Schedule - Clear", Collections.singletonMap("state", "create"))
                activity.scheduledDate = null
                activity.updateScheduleLabel()
            }
            1 -> {
                GalleryOptionsDialog(activity, GalleryAccess.ALLOW_UPLOADS, "create").show()
            }
            2 -> {
                AppController.getInstance().trackEvent("Expert: Gallery Details - Tap to Share", Collections.singletonMap("state", "create"))
                val intent2 = Intent(activity, SelectRequestContributorsActivity::class.java)
                intent2.putExtra("companyId", activity.companyId)
                intent2.putExtra("INITIALLY_SELECTED_USERS", activity.selectedUsers)
                intent2.putExtra("INITIALLY_SELECTED_GROUPS", activity.selectedGroups)
                // Current selections are sent as initial values, and the picked contributors come
                // back through the activity's launcher rather than here.
                activity.activityResultLauncher.launch(intent2)
            }
            5 -> {
                AppController.getInstance().trackEvent("Expert: Gallery Details - Tap to Share - Clear")
                // Users and groups are both cleared before updateContributorsLabel, so the label
                // reflects an empty selection.
                activity.selectedUsers.clear()
                activity.selectedGroups.clear()
                activity.updateContributorsLabel()
            }
            else -> {
                GalleryOptionsDialog(activity, GalleryAccess.PUBLIC_GALLERIES, "create").show()
            }
        }
    }
}
