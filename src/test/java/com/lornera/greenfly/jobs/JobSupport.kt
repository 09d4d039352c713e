package com.lornera.greenfly.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.session.ReportStore
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Test helpers for the job tests: the backend stand-in, the main looper and the screens the app opens. */
object JobSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The stand-in, started once and seeded afresh. With JOBS_LOG set, the app's log goes to the console. */
    fun backend(): Backend {
        if (System.getenv("JOBS_LOG") != null) ShadowLog.stream = System.out
        // Robolectric does not start the manifest's content providers as the system does: Firebase's own
        // start (FirebaseInitProvider) is started here, afresh for each test's application.
        FirebaseApp.clearInstancesForTest()
        // ReportStore keeps the application it was first made with (and its push setting); each test has its own.
        ReportStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lornera.greenfly.firebaseinitprovider")
        return Backend.start()
    }

    /** Runs the main looper until [done] holds (network answers come back on other threads). */
    fun idleUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Delayed posts (the login's 1 s delay, splash timers) need the clock to move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    fun nextStarted(what: String, component: Class<out Activity>): Intent {
        var intent: Intent? = null
        idleUntil(what) {
            var next = shadowOf(app).nextStartedActivity
            while (next != null && next.component?.className != component.name) next = shadowOf(app).nextStartedActivity
            intent = next
            next != null
        }
        return intent!!
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent?): T {
        val start = intent ?: Intent(app, type)
        assertNotNull(start)
        return Robolectric.buildActivity(type, start).setup().visible().get()
    }

    fun screenshot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(if (root.width > 0) root.width else 1080, if (root.height > 0) root.height else 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screenshots")
        dir.mkdirs()
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Logs alice in through the password screen, as the app does, and waits for the first screen after it. */
    fun logInAsAlice() {
        val login = launch(LoginEmailPasswordActivity::class.java, Intent(app, LoginEmailPasswordActivity::class.java).putExtra("email", "alice@example.com"))
        login.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        login.findViewById<View>(R.id.loginButton).performClick()
        nextStarted("the first screen after the login", FTUEVideoActivity::class.java)
    }
}
