package com.lornera.greenfly.view.custom

import android.view.View
import android.widget.ImageView
import com.lornera.greenfly.control.GEditText

// mode 0 toggles the new password field; any other value toggles the confirmation field.
class PasswordToggleListener(private val view: PasswordView, private val mode: Int) : View.OnClickListener {
    /**
     * One listener serves one field: each click passes the chosen field together with its own eye
     * icon.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> view.togglePasswordVisibility(
                view.binding.newPassword as GEditText,
                view.binding.newPasswordEye as ImageView
            )
            else -> view.togglePasswordVisibility(
                view.binding.confirmPassword as GEditText,
                view.binding.confirmPasswordEye as ImageView
            )
        }
    }

}
