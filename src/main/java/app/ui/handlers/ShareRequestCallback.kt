/*
 * Serves two roles for the share request detail screen. As a SimpleCallback it shows a warning
 * snackbar. As an activity-result callback it marks the selected share as shared now and asks the
 * activity to check whether the request is complete. For that check it passes a new instance of
 * this class as the callback.
 */
package app.ui.handlers

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.graphql.enums.ShareStatus
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import java.util.Date
import com.google.android.material.snackbar.Snackbar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Consolidated handler for share request callbacks.
 */
class ShareRequestCallback(private val activity: ShareRequestDetailActivity) : SimpleCallback,
    ActivityResultCallback<ActivityResult> {

    override fun execute() {
        val shareActivity = activity
        val view = shareActivity.findViewById<View>(android.R.id.content)
        val message = shareActivity.getString(R.string.share_may_need_repair)
        val color = view.context.getColor(R.color.warning)
        // A duration of 0 is Snackbar.LENGTH_LONG.
        val bar = Snackbar.make(view, message, 0)
        // The icon drawable is tinted with the warning color and used as the whole snackbar
        // background. If it cannot be loaded, the default background stays.
        ContextCompat.getDrawable(bar.context, R.drawable.snackbar_check_icon)
            ?.apply { setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)) }
            ?.let { bar.view.background = it }
        bar.show()

    }

    override fun onActivityResult(result: ActivityResult) {
        val shareActivity = activity
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Only an OK result carrying the SHARE_PARSER_BEAN extra updates the share. Anything
            // else, such as a cancelled screen, changes nothing.
            if (data != null && data.hasExtra("SHARE_PARSER_BEAN")) {
                shareActivity.selectedShare?.shared = Date()
                shareActivity.selectedShare?.status = ShareStatus.SHARED
                shareActivity.shareRequest?.let { request ->
                    shareActivity.checkShareCompletion(request, ShareRequestCallback(shareActivity))
                }
            }
        }
    }
}
