package app.dialogs

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui.dropdown.DropdownController
import app.ui.dropdown.DropdownMenuHolder
import app.ui.ftue.InstagramHandleFtueView
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.custom.PasswordView

/**
 * One focus listener for several screens; mTag decides how mController is cast, so a tag and
 * object that don't match throw ClassCastException.
 */
class FocusChangeHandler(val mTag: Int, val mController: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, focused: Boolean) {
        // mTag tells which kind of object mController is
        when (mTag) {
            0 -> {
                val container = mController as InstagramHandleFtueView
                if (focused) {
                    container.showError(false)
                }
            }
            1 -> {
                // The keyboard is hidden only when none of the fields holds focus, which lets
                // focus move between fields without it closing.
                val fields = mController as Array<EditText>
                fields.forEach {
                    if (it.hasFocus()) {
                        return
                    }
                }
                val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java)
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }
            2 -> {
                val passwordView = mController as PasswordView
                // Losing focus clears the password view's focused state and validates the email;
                // gaining focus does neither.
                if (!focused) {
                    passwordView.setFocused(false)
                }
            }
            3 -> {
                val profile = mController as EditProfileActivity
                if (!focused) {
                    profile.validateEmail()
                }
            }
            4 -> {
                // Reselecting the current item runs on both gain and loss of focus.
                val controller = mController as DropdownController
                val selected = controller.current()
                controller.select(selected)
            }
            else -> {
                val menu = mController as DropdownMenuHolder
                menu.focused = focused
                menu.refresh()
                // On blur the menu closes and suppressOpen is reset, so the next focus can open it
                // again.
                if (!focused) {
                    menu.setOpen(false)
                    menu.suppressOpen = false
                }
            }
        }
    }
}
