package com.lornera.greenfly.view.custom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText

/**
 * Binding of view_password, the fields of PasswordView. The new and confirmation fields are also
 * known as passwordInput/infoText and confirmInput/valueText to the code that reads them.
 */
class PasswordViewBinding(private val root: LinearLayout) : ViewBinding {
    val header: TextView = root.findViewById(R.id.passwordHeader)
    val newPassword: GEditText = root.findViewById(R.id.newPasswordInput)
    val newPasswordEye: ImageView = root.findViewById(R.id.newPasswordEye)
    val confirmLayout: View = root.findViewById(R.id.confirmPasswordLayout)
    val confirmPassword: GEditText = root.findViewById(R.id.confirmPasswordInput)
    val confirmPasswordEye: ImageView = root.findViewById(R.id.confirmPasswordEye)
    val errorText: TextView = root.findViewById(R.id.passwordError)
    val requirementsLabel: TextView = root.findViewById(R.id.passwordRequirements)
    val statusLayout: LinearLayout = root.findViewById(R.id.passwordStatusLayout)
    val statusText: TextView = root.findViewById(R.id.passwordStatusText)

    val passwordInput: GEditText get() = newPassword
    val confirmInput: GEditText get() = confirmPassword
    val infoText: GEditText get() = newPassword
    val valueText: GEditText get() = confirmPassword
    val requirementsView: View get() = requirementsLabel

    override fun getRoot(): LinearLayout = root
}
