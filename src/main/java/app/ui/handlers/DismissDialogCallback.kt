package app.ui.handlers

import android.app.Dialog
import com.lornera.greenfly.model.SimpleCallback

/**
 * Consolidated handler for simple dialog dismissal callbacks.
 */
class DismissDialogCallback(
    private val dialog: Dialog,
    private val type: Int
) : SimpleCallback {
    // Type 3 dismisses unconditionally; the other types only while the dialog is showing
    override fun execute() {
        // Type 3 calls dismiss without checking isShowing first.
        if (type == 3) {
            dialog.dismiss()
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }
}
