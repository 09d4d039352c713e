/*
 * Handles the answer from a share confirmation dialog on ShareRequestDetailActivity. On approval,
 * the activity's selected share is marked INITIATED, and mode 0 also stamps it as shared now. The
 * request then goes to checkShareCompletion with a DismissDialogCallback wrapping the dialog,
 * which leaves closing the dialog to that call. If no share is selected, nothing is marked, but
 * the completion check still runs.
 */
package app.ui.handlers

import android.app.Dialog
import app.share.DialogResultCallback
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.ShareStatus
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import java.util.Date

class ShareDialogCallback(
    val activity: ShareRequestDetailActivity, val shareRequest: ShareRequest, val mode: Int
) : DialogResultCallback {
    override fun onResult(isApproved: Boolean, dialog: Dialog) {
        when (mode) {
            0 -> {
                if (isApproved) {
                    // Date() takes the current time as the share time.
                    activity.selectedShare?.let { it.shared = Date() }
                    activity.selectedShare?.let { it.status = ShareStatus.INITIATED }
                    activity.checkShareCompletion(
                        shareRequest,
                        DismissDialogCallback(dialog, 3)
                    )
                } else {
                    dialog.dismiss()
                }
            }
            else -> {
                if (isApproved) {
                    activity.selectedShare?.let { it.status = ShareStatus.INITIATED }
                    activity.checkShareCompletion(shareRequest, DismissDialogCallback(dialog, 1))
                } else if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
}
