package com.lornera.greenfly.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.session.GlobalData
import app.session.ReportStore
import app.session.UnifiedChannelUtil
import app.expert.GalleryMediaAdapter
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity
import backend.Backend
import backend.S3
import backend.Uploads
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import app.inbox.InboxCardsFragment
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import core.common.tools.logging.Logger
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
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
        // The earlier test's requests still answer into this test's main looper (its screens chose their company with
        // them after this test had cleared the choice): they are let finish first, as a fresh process has none.
        idleUntilQuiet("the earlier test's requests")
        // Robolectric does not start the manifest's content providers as the system does: Firebase's own
        // start (FirebaseInitProvider) is started here, afresh for each test's application.
        FirebaseApp.clearInstancesForTest()
        // ReportStore keeps the application it was first made with (and its push setting); each test has its own.
        ReportStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The gallery item picker's selection is kept across its screens.
        GalleryMediaAdapter.selectedMedia.clear()
        // LocalBroadcastManager keeps one instance: the screens that earlier tests left resumed must not get this test's
        // broadcasts (they would load their own company's news and choose it), as in a fresh process.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The upload service's flags and the stand-in's test switches are static: an upload that an earlier test left
        // running must not hold this test's uploads back.
        UploadService.isUploading = false
        Uploads.failNextResponses = 0
        S3.hold = false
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

    /** An intent from another app, resolved through the manifest's filters as the system does: it reaches LoadingActivity. */
    fun fromOtherApp(intent: Intent): Intent {
        val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertEquals(LoadingActivity::class.java.name, target?.name)
        return intent.setClassName(target!!.packageName, target.name)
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

    /** A finger's tap on the middle of [view], through its window (whatever lies over the view gets it), and the frames drawn after it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        val root = view.rootView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // Slides (the drawer's) move on as the window draws.
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); root.draw(frame) }
    }

    /** Logs alice in through the password screen, as the app does, and waits for the first screen after it. */
    fun logInAsAlice() {
        val login = launch(LoginEmailPasswordActivity::class.java, Intent(app, LoginEmailPasswordActivity::class.java).putExtra("email", "alice@example.com"))
        login.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        login.findViewById<View>(R.id.loginButton).performClick()
        nextStarted("the first screen after the login", FTUEVideoActivity::class.java)
    }

    /** Alice's saved login, started from the launcher as a returning user: home. */
    fun homeAsAlice(): MainActivity {
        // A fresh start of the app: no company chosen yet (an earlier test's choice is kept in memory).
        UnifiedChannelUtil.selectedCompany = null
        UnifiedChannelUtil.userCompany = null
        UnifiedChannelUtil.autoSelectPending = true
        GlobalData.getInstance(app).companyId = null
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        app.getSharedPreferences("com.lornera.greenfly", 0).edit().putBoolean("com.lornera.greenfly.onboard", true).commit()
        launch(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val home = launch(MainActivity::class.java, nextStarted("home", MainActivity::class.java))
        // Home picks its first company when the user's companies arrive, then loads its inbox and that company again
        // (each answer may start another check): a company chosen before those answers is replaced by the one they carry.
        idleUntil("home's first company") { !UnifiedChannelUtil.autoSelectPending && UnifiedChannelUtil.selectedCompany != null }
        idleUntilQuiet("home's first loads")
        return home
    }

    /** [homeAsAlice], then the drawer's Summit Games, the company that she manages: home once its inbox has loaded. */
    fun homeOnSummitGamesAsAlice(): MainActivity {
        val home = homeAsAlice()
        idleUntil("the drawer's companies") { home.recyclerView.childCount == 2 }
        home.recyclerView.getChildAt(1).performClick()
        val inbox = home.currentFragment as InboxCardsFragment
        idleUntil("the inbox of Summit Games") { inbox.managedCompany?.id == "2" && inbox.binding.fab.isShown }
        idleUntilQuiet("home reloaded")
        return home
    }

    /**
     * Lets this test's requests answer into its own main looper before it ends. Robolectric runs the main looper as it
     * sets up the next test, before that test's application exists: an answer handled there (a list refreshed, then
     * laid out and bound) would find no application.
     */
    fun settle() = idleUntilQuiet("this test's requests")

    /** Runs the main looper until the stand-in has answered everything and no request came for half a second. */
    fun idleUntilQuiet(what: String) =
        idleUntil(what) { Backend.answering.get() == 0 && System.currentTimeMillis() - Backend.lastAnswer > 500 }

    /** The gallery's item picker that [start] opens (GalleryMediaSelectActivity): its one shown item ticked, then Done. */
    fun pickOnlyGalleryItem(start: Intent): GalleryMediaSelectActivity {
        val items = launch(GalleryMediaSelectActivity::class.java, start)
        val grid = items.findViewById<RecyclerView>(R.id.recyclerView)
        val item = { (0 until grid.childCount).mapNotNull { (grid.getChildViewHolder(grid.getChildAt(it)) as? GalleryMediaAdapter.MediaViewHolder)?.rowView }
            .firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) } }
        idleUntil("the gallery's item on the screen") { grid.adapter?.itemCount == 1 && item() != null }
        tap(item()!!)
        items.findViewById<View>(R.id.menu_filter_done).performClick()
        return items
    }

    /** The media picker that the app started -> the device's album -> all its [count] photos -> Done: the submitter. */
    fun pickDevicePhotos(count: Int): MediaSubmitterActivity {
        // The device runs the upload check that the login scheduled soon after it (it clears upload files no upload names yet).
        runUploadJobs()
        val picker = launch(MediaPickerActivity::class.java, nextStarted("the media picker", MediaPickerActivity::class.java))
        val albumStart = shadowOf(picker).nextStartedActivityForResult
        val albums = launch(AlbumActivity::class.java, albumStart.intent)
        val albumList = albums.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the device's albums") { albumList.isVisible && albumList.childCount > 0 }
        albumList.getChildAt(0).performClick()
        val mediaStart = shadowOf(albums).nextStartedActivityForResult
        val media = launch(MediaActivity::class.java, mediaStart.intent)
        val grid = media.findViewById<RecyclerView>(R.id.recycler)
        idleUntil("the album's photos") { grid.childCount == count }
        grid.children.forEach { it.performClick() }
        clickText(media, "Done")
        shadowOf(albums).receiveResult(mediaStart.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
        shadowOf(picker).receiveResult(albumStart.intent, shadowOf(albums).resultCode, shadowOf(albums).resultIntent)
        return launch(MediaSubmitterActivity::class.java, nextStarted("the submitter", MediaSubmitterActivity::class.java))
    }

    /** Clicks the shown view whose text is [text]. */
    fun clickText(activity: Activity, text: String) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text && view.isShown) view
            else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        find(activity.window.decorView)!!.performClick()
    }

    /** The views of [root] that the window shows, [root] first. */
    fun shownViews(root: View): List<View> = if (!root.isShown || !root.getGlobalVisibleRect(Rect())) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.children?.flatMap { shownViews(it) }?.toList() ?: emptyList())

    /** Taps the view that [activity]'s window shows with the text [text] (a toolbar action, a button), through the window. */
    fun tapText(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        tap(shownViews(activity.window.decorView).single { it is TextView && it.text.toString() == text })
    }

    /** The device's job scheduler runs the upload jobs that the app scheduled. */
    fun runUploadJobs() {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            scheduler.cancel(job.id)
            val params = Shadow.newInstanceOf(JobParameters::class.java)
            ReflectionHelpers.setField(params, "extras", job.extras)
            Robolectric.setupService(UploadService::class.java).onStartJob(params)
        }
    }
}
