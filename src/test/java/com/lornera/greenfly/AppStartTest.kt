package com.lornera.greenfly

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the app starts as the launcher starts it and, with no saved login,
 * reaches its pre-login screen. Each screen it reaches is saved as a PNG under target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startsFromTheLauncherAndReachesPreLogin() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", launch)

        val loading = Robolectric.buildActivity(LoadingActivity::class.java, launch).setup().get()
        screenshot(loading, "1-loading")

        val next = shadowOf(app).nextStartedActivity
        assertNotNull("the loading screen hands on to the next screen", next)
        assertEquals(PreLoginActivity::class.java.name, next.component!!.className)

        val preLogin = Robolectric.buildActivity(PreLoginActivity::class.java, next).setup().visible().get()
        screenshot(preLogin, "2-prelogin")
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screenshots")
        dir.mkdirs()
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
