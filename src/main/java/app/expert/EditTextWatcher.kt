/*
 * Reacts to text edits for three kinds of input, chosen by the integer kind fixed at construction.
 * All of the work happens in afterTextChanged. Kind 0 treats the text as a new conversation title
 * and offers a save row only when the trimmed text is non-empty and differs from the current
 * title. Kind 1 refreshes a PasswordView's requirements, status line and error text from its
 * validation and strength level. Any other kind enables a dialog button and shows or hides a
 * label, based on whether the trimmed text is blank.
 */
package app.expert

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import analytics.AppController
import androidx.appcompat.widget.SwitchCompat
import app.ui.handlers.ConversationDetailsAdapter
import com.lornera.greenfly.R
import com.lornera.greenfly.view.custom.PasswordView

// Shared watcher: kind selects the thread title, password or dialog input handling.
class EditTextWatcher : TextWatcher {
    /**
     * 0 means title editing, 1 means password and any other value means dialog input; target and
     * host are cast to a different type in each branch, so a mismatched pair throws
     * ClassCastException on the first edit.
     */
    val kind: Int

    /**
     * The object whose views change: a MultiTypeViewHolder, a PasswordView or an AppController,
     * depending on kind.
     */
    val target: Any
    /**
     * A ConversationDetailsAdapter for kind 0, a Context for kind 1 (read only to build the error
     * message) and an AlertDialog otherwise.
     */
    val host: Any

    constructor(kind: Int, target: Any, host: Any) {
        this.kind = kind
        this.target = target
        this.host = host
    }

    /**
     * Makes a kind 0 watcher; the holder becomes target and the adapter becomes host, the reverse
     * of the parameter order.
     */
    constructor(text: ConversationDetailsAdapter, holder: MultiTypeViewHolder) : this(
        0,
        holder,
        text
    ) {
    }

    /**
     * Every branch returns at once, so nothing reacts before the edit lands.
     */
    override fun beforeTextChanged(charSeq: CharSequence, start: Int, count: Int, after: Int) {
        when (this.kind) {
            0, 1 -> return
            else -> return
        }
    }

    override fun onTextChanged(charSeq: CharSequence, start: Int, before: Int, count: Int) {
        when (this.kind) {
            0, 1 -> return
            else -> return
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (this.kind) {
            0 -> {
                // Trimming drops leading and trailing characters at or below space, so "  Team  "
                // compares as "Team" and input made only of spaces counts as empty.
                val createThreadName: String = editable.toString().trim { it <= ' ' }
                val conversationDetailsAdapter = this.host as ConversationDetailsAdapter
                // The first edit sets the flag and logs the event; later edits see the flag
                // already set and log nothing more.
                if (!conversationDetailsAdapter.showAllMembers) {
                    conversationDetailsAdapter.showAllMembers = true
                    AppController.getInstance()
                        .trackEvent("Expert: Conversation - Edit Thread Title")
                }
                val isEmpty = createThreadName.length == 0
                val multiTypeViewHolder = this.target as MultiTypeViewHolder
                // Hiding the row and dropping its listener leaves no save action for a title that
                // would change nothing.
                if (isEmpty || createThreadName == conversationDetailsAdapter.conversation.title) {
                    multiTypeViewHolder.inputLayout.visibility = View.GONE
                    multiTypeViewHolder.inputLayout.setOnClickListener(null)
                } else {
                    multiTypeViewHolder.inputLayout.visibility = View.VISIBLE
                    // A new listener is built on each edit and captures the current trimmed text,
                    // so a click commits the latest value.
                    multiTypeViewHolder.inputLayout.setOnClickListener(
                        ActionClickListener3(
                            conversationDetailsAdapter,
                            createThreadName,
                            multiTypeViewHolder.inputLayout,
                            0
                        )
                    )
                }
            }

            1 -> {
                val passwordView = this.target as PasswordView
                // Cleared first so an old message does not linger once the text becomes valid or
                // empty.
                passwordView.setErrorText(null)
                if (passwordView.validate(false)) {
                    val strength: Int = passwordView.strengthLevel()
                    // Only levels 3 and 4 update the status line; any other level that passes
                    // validation leaves the views as they were.
                    if (strength == 3 || strength == 4) {
                        passwordView.binding.requirementsView.setVisibility(View.GONE)
                        val linearLayout = passwordView.binding.statusLayout
                        linearLayout.visibility = View.VISIBLE
                        // A match reads in the layout's green (0xFF2E7D32), a mismatch in the error line's colour.
                        passwordView.binding.statusText.setTextColor(-13730510)
                        // With the confirm field hidden there is nothing to match, so the status
                        // reads OK.
                        if (passwordView.binding.confirmLayout.getVisibility() == View.GONE) {
                            passwordView.binding.statusText.text = passwordView.context.getString(R.string.password_status_ok)
                        } else if (passwordView.binding.passwordInput.text.toString() ==
                            passwordView.binding.confirmInput.text.toString()
                        ) {
                            passwordView.binding.statusText.text = passwordView.context.getString(R.string.password_status_ok)
                        } else {
                            passwordView.binding.statusText.text = passwordView.context.getString(R.string.password_status_mismatch)
                            // A mismatch replaces the green with the error line's current colour.
                            passwordView.binding.statusText.setTextColor(passwordView.binding.errorText.currentTextColor)
                        }
                    }
                } else {
                    passwordView.binding.requirementsView.setVisibility(View.VISIBLE)
                    passwordView.binding.statusLayout.visibility = View.GONE
                    // Empty input shows the requirements but no error, so clearing the field
                    // raises no complaint.
                    if (!passwordView.isInputEmpty()) {
                        val context = this.host as Context
                        passwordView.setErrorText(context.getString(R.string.password_error_requirements))
                    }
                }
            }

            else -> {
                val appController = this.target as AppController
                // When the tertiary switch is checked, blank input is not accepted.
                val checked = (appController.tertiary as SwitchCompat).isChecked
                // For example, "   " with the switch on disables the button; the same text with
                // the switch off leaves it enabled.
                if (editable.toString().trim { it <= ' ' }.length == 0 && checked) {
                    (this.host as AlertDialog).getButton(-1).isEnabled = false
                } else {
                    (this.host as AlertDialog).getButton(-1).isEnabled = true
                }
                // The primary label shows only for non-blank text; the early return keeps it
                // hidden otherwise.
                if (editable.toString().trim { it <= ' ' }.length == 0) {
                    (appController.primary as TextView).visibility = View.GONE
                    return
                }
                (appController.primary as TextView).visibility = View.VISIBLE
            }
        }
    }

    private fun onTextEditCommit(
        start: Int,
        before: Int,
        count: Int,
        charSequence: CharSequence
    ) {
    }

    private fun onTextEditEnd(
        start: Int,
        before: Int,
        count: Int,
        charSequence: CharSequence
    ) {
    }

    private fun onTextEditProgress(
        start: Int,
        before: Int,
        count: Int,
        charSequence: CharSequence
    ) {
    }

    private fun onTextEditStart(
        start: Int,
        before: Int,
        count: Int,
        charSequence: CharSequence
    ) {
    }
}
