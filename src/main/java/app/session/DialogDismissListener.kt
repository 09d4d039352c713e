/*
 * Closes a dialog when a view is clicked. The action code from the constructor only decides
 * whether an analytics event is recorded first, and every code dismisses.
 */
package app.session

import android.app.Dialog
import android.view.View
import analytics.AppController

class DialogDismissListener : View.OnClickListener {
    private val dialog: Dialog
    private val action: Int

    constructor(dialog: Dialog, action: Int) {
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            // Action 2 is the only code that records an event; codes 0, 1, 3, 4 and any other
            // value just dismiss.
            2 -> {
                // SET ANALYTICS
                AppController.getInstance()
                    .trackEvent("Expert: Media Submitter - Tap to Close Error")
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
