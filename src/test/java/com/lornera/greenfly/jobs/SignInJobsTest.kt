package com.lornera.greenfly.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.fromOtherApp
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.ChangePasswordActivity
import com.lornera.greenfly.view.activity.CountryCodeActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.ForceUpgradeActivity
import com.lornera.greenfly.view.activity.ForgotPasswordActivity
import com.lornera.greenfly.view.activity.MaintenanceActivity
import com.lornera.greenfly.view.activity.ViewGuidelinesActivity
import com.lornera.greenfly.view.activity.register.RegisterPasswordActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import com.lornera.greenfly.view.activity.register.SsoLoginActivity
import com.lornera.greenfly.view.activity.register.VerifyEmailOtp
import com.lornera.greenfly.view.custom.PasswordView
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import core.common.tools.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import org.json.JSONObject

/** Starting, logging in, SSO, registering, password reset and change, and the server's answers that end a session, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInJobsTest {
    @Before
    fun seed() {
        server = backend()
    }

    private lateinit var server: Backend

    /** The colour that [view]'s window draws at the left edge of [view], halfway down. */
    private fun drawnBehind(view: View): Int {
        val root = view.rootView
        val frame = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return frame.getPixel(at[0] + 1, at[1] + view.height / 2)
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun coldStartWithSavedLoginReachesHomeOrTheFirstRunVideo() {
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        launch(LoadingActivity::class.java, launcher)
        val video = launch(FTUEVideoActivity::class.java, nextStarted("the first-run video after the automatic login", FTUEVideoActivity::class.java))
        // Play video's word is drawn in another colour than its button, pressed or not; it opens the viewer on the branding's video.
        val play = video.findViewById<TextView>(R.id.btnPlayVideo)
        assertNotEquals(play.currentTextColor, drawnBehind(play))
        play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertNotEquals(play.currentTextColor, drawnBehind(play))
        tap(play)
        val viewer = launch(AssetViewerActivity::class.java, nextStarted("the viewer on the first-run video", AssetViewerActivity::class.java))
        val page = viewer.viewPager.findViewById<VideoView>(R.id.videoView)
        assertTrue(page.isShown)
        assertEquals(BrandingType.GREENFLY.videoUrl, shadowOf(page).videoURIString)
        viewer.finish()
        video.findViewById<View>(R.id.viewInboxBtn).performClick()
        nextStarted("home from the first-run video", MainActivity::class.java)

        // A second cold start from the launcher goes to home directly.
        launch(LoadingActivity::class.java, launcher)
        nextStarted("home after the automatic login", MainActivity::class.java)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun logInWithEmailAndPasswordReachesHome() {
        val preLogin = launch(PreLoginActivity::class.java, null)
        preLogin.findViewById<TextView>(R.id.preLoginSubmitButton).performClick()
        val email = launch(LoginEmailActivity::class.java, nextStarted("the e-mail step", LoginEmailActivity::class.java))
        val emailInput = email.findViewById<EditText>(R.id.emailInput)
        // The step reads top-down: the field, then its button.
        val top = { id: Int -> IntArray(2).apply { email.findViewById<View>(id).getLocationInWindow(this) }[1] }
        assertTrue(top(R.id.emailInput) < top(R.id.loginButton))
        emailInput.setText("alice@example")
        email.findViewById<TextView>(R.id.loginButton).performClick()
        assertEquals(email.getString(R.string.noticeEmailFormat), emailInput.error)

        emailInput.setText("alice@example.com")
        email.findViewById<TextView>(R.id.loginButton).performClick()
        val password = launch(LoginEmailPasswordActivity::class.java, nextStarted("the password step", LoginEmailPasswordActivity::class.java))
        // The step reads top-down: its prompt, the field, then the log-in button.
        val tops = listOf(R.id.emailHint, R.id.passwordInput, R.id.loginButton).map { IntArray(2).apply { password.findViewById<View>(it).getLocationInWindow(this) }[1] }
        assertEquals(tops.sorted(), tops)
        password.findViewById<EditText>(R.id.passwordInput).setText("wrong-one")
        password.findViewById<TextView>(R.id.loginButton).performClick()
        idleUntil("the wrong-password error") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val error = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("The e-mail address or password is incorrect.", shadowOf(error).message.toString())
        // Its OK reads against the dialog and closes it.
        val ok = error.getButton(AlertDialog.BUTTON_POSITIVE)
        assertNotEquals(ok.currentTextColor, drawnBehind(ok))
        tap(ok)
        assertFalse(error.isShowing)

        password.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        password.findViewById<TextView>(R.id.loginButton).performClick()
        nextStarted("the first screen after the login", FTUEVideoActivity::class.java)
        assertEquals("tok-alice-101", Logger.getString(app, "SP_MAIN_TOKEN"))
        assertNotNull(Logger.getString(app, "SP_MAIN_SESSION_ID"))
    }

    /** The e-mail step of an SSO address opens the identity provider's page, which is not run here: its payload is read as the page's script would. */
    private fun ssoPage(): Pair<SsoLoginActivity, String> {
        val email = launch(LoginEmailActivity::class.java, null)
        email.findViewById<EditText>(R.id.emailInput).setText("sam@ssoco.example")
        email.findViewById<TextView>(R.id.loginButton).performClick()
        val sso = launch(SsoLoginActivity::class.java, nextStarted("the SSO page", SsoLoginActivity::class.java))
        val html = URL(shadowOf(sso.findViewById<WebView>(R.id.webView)).lastLoadedUrl).readText()
        return sso to Regex("<script id=\"payload\" type=\"application/json\">(.*?)</script>").find(html)!!.groupValues[1]
    }

    @Test
    fun ssoAccountLogsInWithTheTokenThatThePageHandsOn() {
        val (sso, payload) = ssoPage()
        sso.SsoTokenBridge().ssoTokenCallback(payload)
        val video = launch(FTUEVideoActivity::class.java, nextStarted("the first screen after the SSO login", FTUEVideoActivity::class.java))
        assertEquals("tok-sam-103", Logger.getString(app, "SP_MAIN_TOKEN"))
        video.findViewById<View>(R.id.viewInboxBtn).performClick()
        nextStarted("home from the first-run video", MainActivity::class.java)

        // The page's answer can come back through the browser instead: the app's link logs the account in, to home.
        val links = app.getString(R.string.url_endpoint_production)
        val token = JSONObject(ssoPage().second).getString("ssoToken")
        Logger.putString(app, "SP_MAIN_TOKEN", "")
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_VIEW, Uri.parse("$links/app/sso/success?ssoToken=$token"))))
        nextStarted("home after the SSO link", MainActivity::class.java)
        assertEquals("tok-sam-103", Logger.getString(app, "SP_MAIN_TOKEN"))
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_VIEW, Uri.parse("$links/app/sso/failure?ssoError=Access%20denied"))))
        idleUntil("the SSO error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.single_sign_on_error_template, "Access denied"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun inviteCodeOpensRegistrationAndCreatesTheAccount() {
        val preLogin = launch(PreLoginActivity::class.java, null)
        val code = preLogin.findViewById<EditText>(R.id.inviteCodeInput)
        code.setText("NOPE99")
        preLogin.findViewById<View>(R.id.inviteCodeClearIcon).performClick()
        idleUntil("the invalid-code dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.invalid_invite_code), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        code.setText(" SUMMIT ")
        preLogin.findViewById<View>(R.id.inviteCodeClearIcon).performClick()
        val guidelines = launch(ViewGuidelinesActivity::class.java, nextStarted("the brand's guidelines", ViewGuidelinesActivity::class.java))
        guidelines.findViewById<View>(R.id.ivNext).performClick()
        val start = launch(RegisterStartActivity::class.java, nextStarted("registration", RegisterStartActivity::class.java))
        start.findViewById<EditText>(R.id.firstNameField).setText("Nina")
        start.findViewById<EditText>(R.id.lastNameField).setText("North")
        start.findViewById<EditText>(R.id.emailField).setText("nina@example.com")
        start.findViewById<View>(R.id.nextbutton).performClick()

        val verify = launch(VerifyEmailOtp::class.java, nextStarted("the e-mail code step", VerifyEmailOtp::class.java))
        verify.findViewById<EditText>(R.id.otpCode).setText("000000")
        verify.findViewById<View>(R.id.btnNext).performClick()
        idleUntil("the wrong-code dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.verify_email_otp_invalid_code), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        verify.findViewById<EditText>(R.id.otpCode).setText(server.store.lastMail("nina@example.com", "verifyEmail")["code"] as String)
        verify.findViewById<View>(R.id.btnNext).performClick()

        val password = launch(RegisterPasswordActivity::class.java, nextStarted("the password step", RegisterPasswordActivity::class.java))
        val passwordView = password.findViewById<PasswordView>(R.id.passwordView)
        passwordView.binding.newPassword.setText("Summit2026")
        passwordView.binding.confirmPassword.setText("Summit2026")
        password.findViewById<View>(R.id.registerbutton).performClick()
        nextStarted("the first screen of the new account", FTUEVideoActivity::class.java)
        val account = server.store.userByEmail("nina@example.com")
        assertEquals("Summit2026", account["password"])
        assertEquals("IOC", account["brand"])
        assertEquals(account["token"], Logger.getString(app, "SP_MAIN_TOKEN"))

        // The country code picker shows its search field and A-Z strip; a tapped country hands back its dialing code.
        val picker = launch(CountryCodeActivity::class.java, null)
        for (id in listOf(R.id.countrySearchInput, R.id.countrySideBar)) assertTrue(picker.findViewById<View>(id).getGlobalVisibleRect(Rect()))
        val list = picker.findViewById<ListView>(R.id.countryList)
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.country_name)?.text == "Albania" })
        assertEquals(10000, shadowOf(picker).resultCode)
        assertEquals("355", shadowOf(picker).resultIntent.getStringExtra("extra_registerone"))
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val forgot = launch(ForgotPasswordActivity::class.java, Intent(app, ForgotPasswordActivity::class.java).putExtra("EMAIL", "alice@example.com"))
        forgot.findViewById<View>(R.id.forgotPasswordSubmitButton).performClick()
        idleUntil("the reset-sent dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(app.getString(R.string.password_reset_sent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertNotNull(server.store.lastMail("alice@example.com", "passwordReset"))
    }

    @Test
    fun firstLoginForcesAPasswordChangeAndTheOldPasswordStopsWorking() {
        val password = launch(LoginEmailPasswordActivity::class.java, Intent(app, LoginEmailPasswordActivity::class.java).putExtra("email", "bob@example.com"))
        assertTrue(password.findViewById<EditText>(R.id.passwordInput).transformationMethod is PasswordTransformationMethod)
        password.findViewById<EditText>(R.id.passwordInput).setText("Welcome1")
        password.findViewById<View>(R.id.loginButton).performClick()
        val changeIntent = nextStarted("the forced password change", ChangePasswordActivity::class.java)
        assertTrue(changeIntent.getBooleanExtra("FORCE_PASSWORD_CHANGE", false))
        val change = launch(ChangePasswordActivity::class.java, changeIntent)
        assertTrue(change.findViewById<EditText>(R.id.currentPasswordText).transformationMethod is PasswordTransformationMethod)
        // The forced change's title and notice are on the screen.
        for (id in listOf(R.id.screenTitleText, R.id.setupNoticeText)) assertTrue(change.findViewById<View>(id).getGlobalVisibleRect(Rect()))
        change.findViewById<EditText>(R.id.currentPasswordText).setText("Welcome1")
        val passwordView = change.findViewById<PasswordView>(R.id.passwordView)
        passwordView.binding.newPassword.setText("Changed22")
        // A mismatch reads in the error line's colour.
        passwordView.binding.confirmPassword.setText("Changed2")
        assertEquals(passwordView.binding.errorText.currentTextColor, passwordView.binding.statusText.currentTextColor)
        passwordView.binding.confirmPassword.setText("Changed22")
        change.findViewById<View>(R.id.submitLayout).performClick()
        idleUntil("the password change") { change.isFinishing }
        val token = Logger.getString(app, "SP_MAIN_TOKEN")
        assertEquals(server.store.userByEmail("bob@example.com")["token"], token)
        assertNotEquals("tok-bob-102", token)

        shadowOf(password).receiveResult(changeIntent, Activity.RESULT_OK, null)
        nextStarted("the first screen after the change", FTUEVideoActivity::class.java)

        password.findViewById<EditText>(R.id.passwordInput).setText("Welcome1")
        password.findViewById<View>(R.id.loginButton).performClick()
        idleUntil("the old password's error") { ShadowAlertDialog.getLatestAlertDialog() != null }
    }

    @Test
    fun serverAnswersOpenUpgradeMaintenanceAndPreLogin() {
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        server.minAppVersion = "999.0"
        val forgot = launch(ForgotPasswordActivity::class.java, null)
        forgot.findViewById<View>(R.id.forgotPasswordSubmitButton).performClick()
        nextStarted("the upgrade screen", ForceUpgradeActivity::class.java)
        server.minAppVersion = null

        server.maintenance = true
        forgot.findViewById<View>(R.id.forgotPasswordSubmitButton).performClick()
        val maintenance = launch(MaintenanceActivity::class.java, nextStarted("the maintenance screen", MaintenanceActivity::class.java))
        maintenance.findViewById<View>(R.id.maintenanceRetry).performClick()
        nextStarted("the maintenance screen again while it lasts", MaintenanceActivity::class.java)
        idleUntil("the failed retry's answer") { !MaintenanceActivity.retryRequested }
        server.maintenance = false
        maintenance.findViewById<View>(R.id.maintenanceRetry).performClick()
        nextStarted("the start over after maintenance", LoadingActivity::class.java)

        // A token that the server no longer takes: the 401 clears it and returns to pre-login.
        server.store.revokeLogins(server.store.userByEmail("alice@example.com"))
        val change = launch(ChangePasswordActivity::class.java, null)
        change.findViewById<EditText>(R.id.currentPasswordText).setText("Password1")
        val passwordView = change.findViewById<PasswordView>(R.id.passwordView)
        passwordView.binding.newPassword.setText("Another33")
        passwordView.binding.confirmPassword.setText("Another33")
        change.findViewById<View>(R.id.submitLayout).performClick()
        assertEquals(401, nextStarted("pre-login after the 401", PreLoginActivity::class.java).getIntExtra("HttpURLConnection", 0))
        assertEquals("", Logger.getString(app, "SP_MAIN_TOKEN"))
    }
}
