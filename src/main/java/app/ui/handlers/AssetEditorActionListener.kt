package app.ui.handlers

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.lornera.greenfly.view.activity.AssetDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends editor actions to the notes field when type is 0, and to the description field for any
 * other value.
 */
internal class AssetEditorActionListener(
    private val activity: AssetDetailActivity,
    private val type: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (type) {
            0 -> onMediaNoteActionEvent(activity, actionId)
            else -> onMediaDescActionEvent(activity, actionId)
        }
    }

    /**
     * On the Done action hides the keyboard, clears the input field's focus and saves it.
     * Returns true when the action was handled, else false.
     */
    private fun onMediaDescActionEvent(activity: AssetDetailActivity, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.binding.root.getWindowToken(), 0)
            activity.binding.inputField.clearFocus()
            // The save job is queued on the main thread, so it runs after this handler has
            // returned.
            GlobalScope.launch(Dispatchers.Main) {
                saveAssetDescription(activity)
            }
            // Returning true consumes Done, so the editor does not also run its default action.
            return true
        }
        // Any other action returns false and is left to the framework as usual.
        return false
    }

    /**
     * On the Done action hides the keyboard, clears the notes field's focus and saves it.
     * Returns true when the action was handled, else false.
     */
    private fun onMediaNoteActionEvent(activity: AssetDetailActivity, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.binding.root.getWindowToken(), 0)
            activity.binding.notesField.clearFocus()
            // Queued on the main thread like the description save, after focus has been cleared.
            GlobalScope.launch(Dispatchers.Main) {
                saveAssetNotes(activity)
            }
            return true
        }
        return false
    }
}
