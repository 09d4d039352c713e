/*
 * Handles the two buttons of the invalid invite code dialog on the pre-login screen, chosen by
 * kind. Kind 0 logs an OK event, clears the code and hides the keyboard. Any other kind logs a
 * Retry event and refocuses the field with the keyboard shown. Both branches dismiss the dialog
 * before touching the field.
 */
package app.ui.handlers

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import analytics.AppController
import com.lornera.greenfly.view.activity.PreLoginActivity
import java.util.HashMap

class InviteCodeDialogListener(
    private val eventParams: HashMap<String, String>,
    private val activity: PreLoginActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                AppController.getInstance().logEvent(
                    "Expert: Create Account - Invite Code Invalid - OK",
                    eventParams
                )
                dialog.dismiss()
                (activity.binding.inviteCode as EditText).setText("")
                // hideSoftInputFromWindow needs a window token, so the keyboard step is skipped
                // when no view has focus.
                val focused = activity.getCurrentFocus()
                if (focused != null) {
                    val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    mgr.hideSoftInputFromWindow(focused.windowToken, 0)
                }
            }
            else -> {
                AppController.getInstance().logEvent(
                    "Expert: Create Account - Invite Code Invalid - Retry",
                    eventParams
                )
                dialog.dismiss()
                (activity.binding.inviteCode as EditText).requestFocus()
                val mgr2 = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED keeps the keyboard up after focus is requested, so the user can
                // retype at once.
                mgr2.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                (activity.binding.inviteCode as EditText).append("")
            }
        }
    }
}
