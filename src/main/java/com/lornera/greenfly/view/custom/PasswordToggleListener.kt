package com.lornera.greenfly.view.custom

import android.view.View

// mode 0 toggles the new password field; any other value toggles the confirmation field.
class PasswordToggleListener(private val view: PasswordView, private val mode: Int) : View.OnClickListener {
    /**
     * One listener serves one field: each click passes the chosen field together with its own eye
     * icon.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> view.togglePasswordVisibility(
                view.binding.newPassword,
                view.binding.newPasswordEye
            )
            else -> view.togglePasswordVisibility(
                view.binding.confirmPassword,
                view.binding.confirmPasswordEye
            )
        }
    }

}
