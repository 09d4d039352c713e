/*
 * Dialog callback for share confirmations on ShareRequestDetailActivity. The Share is held in a
 * Ref.ObjectRef, so the INITIATED status set here is seen by any other holder of the same ref. A
 * positive result hands the activity a DismissDialogCallback built around the dialog.
 */
package app.ui.handlers

import android.app.Dialog
import app.share.DialogResultCallback
import com.lornera.greenfly.model.graphql.Share
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.ShareStatus
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import kotlin.jvm.internal.Ref

/**
 * Share confirmation dialog callback. On confirmation the share is marked as initiated
 * before its completion is checked; otherwise the dialog is dismissed.
 */
class ShareConfirmListener(
    private val share: Ref.ObjectRef<Share?>,
    private val activity: ShareRequestDetailActivity,
    private val request: ShareRequest,
    private val action: Int
) : DialogResultCallback {

    override fun onResult(
        result: Boolean,
        dialog: Dialog
    ) {
        // The three branches differ only in the code given to DismissDialogCallback: action 0
        // passes 4, action 1 passes 2, and any other action passes 0.
        when (action) {
            0 -> {
                if (result) {
                    // If the ref holds null, the status update is skipped but the completion check
                    // still runs.
                    share.element?.setStatus(ShareStatus.INITIATED)
                    activity.checkShareCompletion(request, DismissDialogCallback(dialog, 4))
                } else if (dialog.isShowing()) {
                    dialog.dismiss()
                }
            }

            1 -> {
                if (result) {
                    share.element?.setStatus(ShareStatus.INITIATED)
                    activity.checkShareCompletion(request, DismissDialogCallback(dialog, 2))
                } else if (dialog.isShowing()) {
                    dialog.dismiss()
                }
            }

            else -> {
                if (result) {
                    share.element?.setStatus(ShareStatus.INITIATED)
                    activity.checkShareCompletion(request, DismissDialogCallback(dialog, 0))
                } else if (dialog.isShowing()) {
                    dialog.dismiss()
                }
            }
        }
    }
}
