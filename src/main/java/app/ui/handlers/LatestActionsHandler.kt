/*
 * Acts as a one-argument function for MediaUserLatestActionsActivity, with the mode picking the
 * action. Mode 0 treats the argument as a User and opens its profile dialog. Any other mode treats
 * it as a page number and loads that page. Both paths return Unit.
 */
package app.ui.handlers

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.activity.MediaUserLatestActionsActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LatestActionsHandler(
    private val activity: MediaUserLatestActionsActivity,
    private val mode: Int
) : (Any) -> Any? {

    override operator fun invoke(p1: Any): Any? {
        when (mode) {
            0 -> {
                val user = p1 as User
                // CLEAR_TOP with SINGLE_TOP reuses a running UserProfileDialogActivity and clears
                // the activities above it, rather than starting another instance.
                activity.startActivity(Intent(activity, UserProfileDialogActivity::class.java).
                    putExtra("userId", user.id).putExtra("companyId", activity.companyId).
                    putExtra("currentView", "Insights").
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                return Unit
            }
            else -> {
                val targetPage = (p1 as Number).toInt()
                // A non-Number argument throws ClassCastException on the line above.
                // lifecycleScope cancels the load if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.loadNextPage(targetPage)
                }
                return Unit
            }
        }
    }
}
