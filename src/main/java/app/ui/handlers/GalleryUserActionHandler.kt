/*
 * Receives a value from the gallery downloaders screen. For type 0 the value is a User and that
 * user's profile opens. For other types the value is a Number and that page of results loads.
 */
package app.ui.handlers

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity
import com.lornera.greenfly.view.activity.GalleryPageLoader
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Consolidated handler for various user actions and loader triggers in GalleryDownloadersActivity.
 */
class GalleryUserActionHandler(
    private val activity: GalleryDownloadersActivity,
    private val type: Int
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        if (type == 0) {
            // Type 0: User Click
            val user = value as User
            val intent = Intent(activity, UserProfileDialogActivity::class.java).apply {
                putExtra("userId", user.id)
                putExtra("companyId", activity.companyId)
                putExtra("currentView", "galleryDownloaders")
                // With both flags, an existing UserProfileDialogActivity in the task is brought to
                // the top and reused instead of a new copy being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)
        } else {
            // Other types: Page Loader
            val page = (value as Number).toInt()
            // Runs in the activity's lifecycleScope, so the suspending load is cancelled if the
            // activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                GalleryPageLoader(activity, page).load()
            }

        }
    }
}
