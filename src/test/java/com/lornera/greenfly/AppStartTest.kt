package com.lornera.greenfly

import android.app.Activity
import android.widget.EditText
import app.inbox.InboxCardsFragment
import com.lornera.greenfly.jobs.JobSupport
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.screenshot
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): with the backend stand-in running, the app starts as the launcher starts
 * it, reaches its pre-login screen with no saved login, then logs in as the seeded user through the
 * screens and reaches home. Each screen it reaches is saved as a PNG under target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun startsFromTheLauncherLogsInAndReachesHome() {
        JobSupport.backend()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", launcher)
        shot(launch(LoadingActivity::class.java, launcher), "1-loading")

        val preLogin = launch(PreLoginActivity::class.java, nextStarted("pre-login", PreLoginActivity::class.java))
        shot(preLogin, "2-prelogin")
        preLogin.findViewById<android.view.View>(R.id.preLoginSubmitButton).performClick()

        val email = launch(LoginEmailActivity::class.java, nextStarted("the e-mail step", LoginEmailActivity::class.java))
        email.findViewById<EditText>(R.id.emailInput).setText("alice@example.com")
        shot(email, "3-login-email")
        email.findViewById<android.view.View>(R.id.loginButton).performClick()

        val password = launch(LoginEmailPasswordActivity::class.java, nextStarted("the password step", LoginEmailPasswordActivity::class.java))
        password.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        shot(password, "4-login-password")
        password.findViewById<android.view.View>(R.id.loginButton).performClick()

        val video = launch(FTUEVideoActivity::class.java, nextStarted("the first-run video", FTUEVideoActivity::class.java))
        shot(video, "5-first-run")
        video.findViewById<android.view.View>(R.id.viewInboxBtn).performClick()

        val home = launch(MainActivity::class.java, nextStarted("home", MainActivity::class.java))
        val inbox = home.supportFragmentManager.fragments.filterIsInstance<InboxCardsFragment>().first()
        JobSupport.idleUntil("home's cards") { (inbox.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        shot(home, "6-home")
    }

    private fun shot(activity: Activity, name: String) = screenshot(activity, name)
}
