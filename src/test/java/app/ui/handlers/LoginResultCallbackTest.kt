package app.ui.handlers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lornera.greenfly.domain.LoginParserBean
import com.lornera.greenfly.view.activity.PreLoginActivity
import core.common.tools.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A failed login that shows no error (error code 7, or any code of an automatic login) wipes the
 * saved password and token and goes back to pre-login; code 7 says so with 401.
 */
@RunWith(RobolectricTestRunner::class)
class LoginResultCallbackTest {

    @Test
    fun failedLoginClearsSavedCredentialsAndReturnsToPreLogin() {
        for (errorCode in listOf(7, 3)) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            Logger.putString(app, "SP_MAIN_PASSWORD", "Secret123")
            Logger.putString(app, "SP_MAIN_TOKEN", "t1")
            val activity = Robolectric.buildActivity(PreLoginActivity::class.java).setup().get()
            shadowOf(app).clearNextStartedActivities()
            val params = LoginParams().apply { this.activity = activity }

            LoginResultCallback(activity, params).fail(LoginParserBean().apply { this.errorCode = errorCode })

            assertEquals("", Logger.getString(app, "SP_MAIN_PASSWORD"))
            assertEquals("", Logger.getString(app, "SP_MAIN_TOKEN"))
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(PreLoginActivity::class.java.name, next.component!!.className)
            assertEquals(if (errorCode == 7) 401 else -1, next.getIntExtra("HttpURLConnection", -1))
            assertTrue(activity.isFinishing)
        }
    }
}
