package register

import android.view.View
import android.widget.EditText
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.register.RegisterStartActivity

/**
 * Name fields of the registration form: when the first name (kind 0) or the last name (any other
 * kind) loses focus empty, the field shows that it is required.
 */
class FieldFocusListener(private val activity: RegisterStartActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        val field = view as EditText
        if (field.text.toString().trim().isEmpty()) {
            field.error = activity.getString(if (kind == 0) R.string.register_required_fname else R.string.register_required_lname)
        } else {
            field.error = null
        }
    }
}
