package app.expert

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.PasswordToggleEndIconDelegate

/*
 * More of class ActionClickListener: kinds 6, 20, 21 and 22 are Material's own click lambdas
 * (MaterialDatePicker's header toggle and the text field end-icon delegates, package-private in
 * the library) merged into it. Nothing in the app builds these kinds, so this piece stays on the
 * left-out list.
 */
class ActionClickListener(@JvmField val actionType: Int, @JvmField val target: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            6 -> {
                val picker = target as MaterialDatePicker<*>
                // The confirm button follows whether the current selection is complete before the
                // input mode flips.
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete())
                picker.headerToggleButton.toggle()
                // Swaps input mode between 1 and 0; any other value becomes 1.
                picker.inputMode = if (picker.inputMode != 1) 1 else 0
                picker.updateToggleContentDescription(picker.headerToggleButton)
                // Restarts the picker fragment so the content matches the new mode.
                picker.startPickerFragment()
            }

            20 -> {
                val delegate = target as ClearTextEndIconDelegate
                val input = delegate.editText
                if (input != null) {
                    // Clears the text in place so the field keeps its editable instance.
                    val text = input.text
                    if (text != null) {
                        text.clear()
                    }
                    delegate.refreshIconState()
                }
            }

            21 -> {
                (target as DropdownMenuEndIconDelegate).showHideDropdown()
            }

            22 -> {
                val delegate = target as PasswordToggleEndIconDelegate
                val passwordField = delegate.editText
                if (passwordField != null) {
                    // Saved before the transformation changes, since swapping it resets the
                    // cursor; a negative value means no selection and is not restored.
                    val selection = passwordField.selectionEnd
                    if (delegate.editText != null && delegate.editText.transformationMethod is PasswordTransformationMethod) {
                        // show password
                        delegate.editText.transformationMethod = null
                    } else {
                        // hide password
                        delegate.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        delegate.editText.setSelection(selection)
                    }
                    delegate.refreshIconState()
                }
            }

        }
    }
}
