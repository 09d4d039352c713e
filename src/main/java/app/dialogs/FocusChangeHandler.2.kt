package app.dialogs

import app.ui.dropdown.DropdownController
import app.ui.dropdown.DropdownMenuHolder
import app.ui.ftue.InstagramHandleFtueView
import com.lornera.greenfly.view.custom.PasswordView

/*
 * More of class FocusChangeHandler: its tags 0 (the Instagram handle prompt), 2 (a password view),
 * 4 and the rest (Material's exposed dropdown menu internals). No call site builds these tags and
 * the classes they cast to exist nowhere, so this piece stays on the left-out list.
 */
class FocusChangeHandler(val mTag: Int, val mController: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, focused: Boolean) {
        when (mTag) {
            0 -> {
                val container = mController as InstagramHandleFtueView
                if (focused) {
                    container.showError(false)
                }
            }
            2 -> {
                val passwordView = mController as PasswordView
                // Losing focus clears the password view's focused state and validates the email;
                // gaining focus does neither.
                if (!focused) {
                    passwordView.setFocused(false)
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
