package app.dialogs

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lornera.greenfly.view.activity.EditProfileActivity

/**
 * One focus listener for several screens; mTag decides how mController is cast, so a tag and
 * object that don't match throw ClassCastException. Tags 0, 2, 4 and the dropdown menu are in
 * FocusChangeHandler.2.kt.
 */
class FocusChangeHandler(val mTag: Int, val mController: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, focused: Boolean) {
        // mTag tells which kind of object mController is
        when (mTag) {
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
            3 -> {
                val profile = mController as EditProfileActivity
                if (!focused) {
                    profile.validateEmail()
                }
            }
            else -> {}
        }
    }
}
