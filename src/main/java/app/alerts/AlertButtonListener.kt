package app.alerts

import android.content.DialogInterface

/**
 * Button of an alert dialog. kind 4: the OK of an error message, which closes the dialog.
 */
class AlertButtonListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            4 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
