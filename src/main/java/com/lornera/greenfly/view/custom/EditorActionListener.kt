/*
 * Shared TextView.OnEditorActionListener that dispatches on the integer mode to one of several
 * screens, casting owner to the type each mode expects. The caller must pair mode and owner
 * correctly; a mismatched owner throws ClassCastException on the first editor action. Most
 * branches react only to specific IME action ids. Where a branch submits, it does so only when the
 * relevant input, trimmed, is non-empty, and then triggers the screen's own submit path. The
 * listener always returns false, so the action is never reported as consumed and the TextView's
 * default handling still runs.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.view.activity.CreateTagActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import app.ui.handlers.SelectBaseActivity

// mode selects which owner's editor action is handled; any value above 6 is the register screen.
class EditorActionListener(private val owner: KeyEvent.Callback, private val mode: Int) : TextView.OnEditorActionListener {

    /**
     * event may be null for actions from the soft keyboard; it is never read here.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            3 -> {
                val activity = owner as PreLoginActivity
                // GO, NEXT and DONE all count as submit here. The tracking event is sent only
                // together with a non-blank invite code.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((activity.binding.inviteCode as EditText).text.toString().trim().isNotEmpty()) {
                        AppController.getInstance().trackEvent("Expert: Invite Code - Tap Done button")
                        activity.submitInviteCode()
                    }
                }
            }
            5 -> {
                val activity = owner as LoginEmailActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace-only input such as "  " trims to empty and does nothing.
                    // Otherwise the next button's own click handling runs, as if it had been
                    // tapped.
                    if ((activity.binding.emailInput as GEditText).text
                            .toString().trim().isNotEmpty()
                    ) {
                        (activity.binding.nextButton as GreenflyButton).callOnClick()
                    }
                }
            }
            6 -> {
                val activity = owner as LoginEmailPasswordActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Checks the password field from the binding rather than the edited view, then
                    // runs the login button's click handling.
                    if ((activity.binding.passwordInput as EditText).text
                            .toString().trim().isNotEmpty()
                    ) {
                        (activity.binding.loginButton as GreenflyButton).callOnClick()
                    }
                }
            }
            1 -> {
                val activity = owner as CreateTagActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // This branch checks the edited view's own text instead of a binding field.
                    if (view.text.toString().trim().isNotEmpty()) {
                        activity.createTag()
                    }
                }
            }
            2 -> {
                val activity = owner as MainActivity
                // DONE and SEARCH both only hide the keyboard; no text is read.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.hideKeyboard()
                }
            }
            4 -> {
                // DONE hides the bar list and, when an action mode is active, finishes it as well.
                val activity = owner as SelectBaseActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.setBarListVisible(false)
                    if (activity.actionMode != null) {
                        activity.actionMode!!.finish()
                    }
                }
            }
            0 -> {
                // Clears the field's focus before reporting. The trimmed text goes to the callback
                // only when one is set, and an empty string is still reported.
                val handler = owner as SearchBar
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    (handler.binding.tertiary as EditText).clearFocus()
                    if (handler.callback != null) {
                        handler.callback!!.onSelected(
                            (handler.binding.tertiary as EditText).text.toString().trim()
                        )
                    }
                }
            }
            else -> {
                // Reached for every mode outside 0 to 6, negatives included, so any such mode
                // performs this cast.
                val activity = owner  as RegisterStartActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if ((activity.binding.emailField as GEditText).text
                            .toString().trim().isNotEmpty()
                    ) {
                        (activity.binding.nextButton as GreenflyButton).callOnClick()
                    }
                }
            }
        }
        return false
    }
}
