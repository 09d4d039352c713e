package com.lornera.greenfly.view.custom

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lornera.greenfly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The password rule of the register and change-password screens: at least 8 characters, a number
 * and a capital letter; validate(true) also needs the confirmation to match while it shows.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordViewTest {

    @Test
    fun validatesLengthDigitCapitalAndTheShownConfirmation() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val view = PasswordView(context, null)

        fun valid(password: String, confirm: String = password, showErrors: Boolean = true): Boolean {
            view.binding.newPassword.setText(password)
            view.binding.confirmPassword.setText(confirm)
            return view.validate(showErrors)
        }

        assertTrue(valid("Abcdefg1"))
        assertFalse("empty", valid(""))
        assertFalse("7 characters", valid("Abcdef1"))
        assertFalse("no number", valid("Abcdefgh"))
        assertFalse("no capital letter", valid("abcdefg1"))

        assertFalse("confirmation differs", valid("Abcdefg1", "Abcdefg2"))
        assertEquals(View.VISIBLE, view.binding.errorText.visibility)
        assertEquals(context.getString(R.string.password_status_mismatch), view.binding.errorText.text.toString())
        assertTrue("no match needed without showErrors", valid("Abcdefg1", "Abcdefg2", showErrors = false))

        view.binding.confirmLayout.visibility = View.GONE
        assertTrue("no match needed while the confirmation is hidden", valid("Abcdefg1", "Abcdefg2"))
        assertEquals(View.GONE, view.binding.errorText.visibility)
    }
}
