package com.lornera.greenfly.view.custom

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.expert.EditTextWatcher
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText

/**
 * Password entry with a confirmation field, show/hide toggles, the requirements line, an error line
 * and a strength/match status row. A valid password has at least 8 characters, a number and a
 * capital letter.
 */
class PasswordView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val binding: PasswordViewBinding

    init {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.view_password, this, false) as LinearLayout
        addView(view)
        binding = PasswordViewBinding(view)
        binding.newPasswordEye.setOnClickListener(PasswordToggleListener(this, 0))
        binding.confirmPasswordEye.setOnClickListener(PasswordToggleListener(this, 1))
        binding.newPassword.addTextChangedListener(EditTextWatcher(1, this, context))
        binding.confirmPassword.addTextChangedListener(EditTextWatcher(1, this, context))
    }

    val settingsRow: PasswordViewBinding get() = binding

    val fieldsBinding: PasswordViewBinding get() = binding

    val newPassword: String get() = binding.newPassword.text.toString()

    fun isInputEmpty(): Boolean = newPassword.isEmpty()

    /**
     * One point each for the length, a number, a capital letter and a character that is neither a
     * letter nor a digit.
     */
    fun strengthLevel(): Int {
        val password = newPassword
        var level = 0
        if (password.length >= MIN_LENGTH) level++
        if (password.any { it.isDigit() }) level++
        if (password.any { it.isUpperCase() }) level++
        if (password.any { !it.isLetterOrDigit() }) level++
        return level
    }

    /**
     * True when the password meets the requirements. With showErrors the two fields must also match
     * while the confirmation field shows, and the reason of a failure is shown in the error line.
     */
    fun validate(showErrors: Boolean): Boolean {
        val password = newPassword
        val error = when {
            password.isEmpty() -> context.getString(R.string.password_view_empty)
            password.length < MIN_LENGTH || password.none { it.isDigit() } || password.none { it.isUpperCase() } ->
                context.getString(R.string.password_error_requirements)
            binding.confirmLayout.visibility == View.VISIBLE && showErrors &&
                password != binding.confirmPassword.text.toString() ->
                context.getString(R.string.password_status_mismatch)
            else -> null
        }
        if (showErrors) {
            setErrorText(error)
        }
        return error == null
    }

    fun showError(message: String) {
        setErrorText(message)
    }

    fun setErrorText(message: String?) {
        binding.errorText.text = message
        binding.errorText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun togglePasswordVisibility(field: GEditText, eye: ImageView) {
        val hidden = field.transformationMethod is PasswordTransformationMethod
        field.transformationMethod =
            if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        field.setSelection(field.text?.length ?: 0)
        eye.isSelected = hidden
    }

    companion object {
        const val MIN_LENGTH = 8
    }
}
