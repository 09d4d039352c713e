/*
 * Keeps an AlertDialog's positive button enabled only while the watched text holds something
 * besides whitespace and control characters, and re-checks after every edit. The button is looked
 * up on each change, so the dialog's buttons must already exist when the text first changes.
 */
package app.ui.handlers

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher

/**
 * mode picks a branch in afterTextChanged, but every branch, including any unknown value, applies
 * the same rule.
 */
class DialogTextWatcher(private val dialog: AlertDialog, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            0 -> {
                // Trimming with it <= ' ' strips spaces and all control characters from both ends.
                // For example, "  \n" counts as empty and disables the button, while " a " enables
                // it.
                if (s.toString().trim { it <= ' ' }.isEmpty()) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
                }
            }
            1 -> if (s.toString().trim { it <= ' ' }.isEmpty()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
            }
            else -> if (s.toString().trim { it <= ' ' }.isEmpty()) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
            }
        }
    }

    private fun onTextInsert(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    private fun onTextDelete(start: Int, before: Int, count: Int, s: CharSequence) {
    }
}
