package com.lornera.greenfly.jobs

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.app.RemoteInput
import app.inbox.MyMessagesFragment
import backend.Backend
import com.google.firebase.messaging.RemoteMessage
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.shownViews
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.notification.GfFirebaseMessagingService
import com.lornera.greenfly.notification.response.ContentRequestNotificationResponseIntentService
import com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService
import android.widget.TextView
import com.wunderlist.slidinglayer.SlidingLayer
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import core.common.tools.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Pushes as the messaging service hands them, their notifications, taps and inline reply. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushJobsTest {
    private lateinit var server: Backend
    private lateinit var home: MainActivity

    @Before
    fun seed() {
        server = backend()
        GfFirebaseMessagingService.notificationCounter = 1
        GfFirebaseMessagingService.notificationCount = 0
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        app.getSharedPreferences("com.lornera.greenfly", 0).edit().putBoolean("com.lornera.greenfly.onboard", true).commit()
        launch(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        home = launch(MainActivity::class.java, nextStarted("home", MainActivity::class.java))
        // The app is in the background: its process is cached, not in the foreground.
        val process = ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
    }

    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle()
        for ((key, value) in data) bundle.putString(key, value)
        Robolectric.buildService(GfFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The notification's tap: its own PendingIntent, started as the system would. */
    private fun tap(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    /** The push's notification (its action buttons [buttons]) tapped: LoadingActivity with its action, then home. */
    private fun tapped(vararg data: Pair<String, String>, buttons: List<String> = emptyList()): MainActivity {
        push(*data)
        val notification = posted().single { it.extras.getString(Notification.EXTRA_TEXT) == data.first { it.first == "body" }.second }
        assertEquals(buttons, notification.actions.orEmpty().map { it.title.toString() })
        val opened = tap(notification)
        assertEquals(LoadingActivity::class.java.name, opened.component!!.className)
        assertEquals(data.first { it.first == "action" }.second, opened.getStringExtra("action"))
        launch(LoadingActivity::class.java, opened)
        return launch(MainActivity::class.java, nextStarted("home after the tap", MainActivity::class.java))
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun eachPushOpensWhatItPointsAt() {
        tapped("loc-key" to "NEW_MEDIA_REQUEST", "body" to "Send us your warm-up clips", "question" to "5001", "action" to "/app/company/1/requests/5001",
            buttons = listOf("Dismiss", app.getString(2131886560))).finish()
        assertEquals(5001L, nextStarted("the request", ContentRequestDetailActivity::class.java).getLongExtra("REQUEST_ID", 0))
        tapped("loc-key" to "NEW_SHARE_REQUEST", "body" to "Share our match report", "share" to "5002", "action" to "/app/company/1/shares/5002",
            buttons = listOf("Dismiss", app.getString(2131887787))).finish()
        assertEquals(5002L, nextStarted("the share request", ShareRequestDetailActivity::class.java).getLongExtra("SHARE_ID", 0))
        tapped("loc-key" to "GALLERY_SHARED", "body" to "A gallery was shared with you", "action" to "/app/company/2/galleries/7001").finish()
        assertEquals("7001", nextStarted("the gallery", GalleryActivity::class.java).getStringExtra("galleryId"))
        // An item's push opens its gallery, which opens the item in the viewer.
        tapped("loc-key" to "GALLERY_ONE_MEDIA_ADDED", "body" to "Kick-off was added to Cup final", "action" to "/app/company/2/galleries/7001/media/7102").finish()
        launch(GalleryActivity::class.java, nextStarted("the item's gallery", GalleryActivity::class.java))
        val item = launch(GalleryAssetViewerActivity::class.java, nextStarted("the item", GalleryAssetViewerActivity::class.java))
        assertEquals("7102", item.getAssetAt(0)?.getAsset(item)?.id)
        // The viewer's header shows the item's title.
        idleUntil("the item's title") { shownViews(item.window.decorView).any { it is TextView && it.text.toString() == "Kick-off" } }
        val home = tapped("loc-key" to "ANNOUNCEMENT_NEW", "body" to "Season kick-off on Saturday", "action" to "/app/company/1/announcements/5003")
        // Home may show a company's terms prompt too, before or after the announcement.
        idleUntil("the announcement") { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing
            && shadowOf(it).message?.toString() == "Season kick-off on Saturday" } }
        home.finish()
        val messages = tapped("body" to "New messages in your conversations", "action" to "/app/company/1/conversations")
        idleUntil("the messages tab") { messages.supportFragmentManager.findFragmentById(R.id.mainContent) is MyMessagesFragment }
        messages.finish()
        // After the conversation list, with home last on its MESSAGES tab, a gallery's push still opens the gallery.
        tapped("loc-key" to "GALLERY_SHARED", "body" to "Another gallery was shared with you", "action" to "/app/company/2/galleries/7001").finish()
        assertEquals("7001", nextStarted("the gallery after the messages", GalleryActivity::class.java).getStringExtra("galleryId"))
        MainActivity.currentTab = BottomTab.INBOX
    }

    @Test
    fun chatPushRepliesInlineAndItsTapOpensTheConversation() {
        push(
            "loc-key" to "CONVERSATION_NEW_MESSAGE", "action" to "/app/company/2/conversations/8100",
            "title-loc-args" to "[\"Dana\",\"Match day crew\",\"Alice\"]", "loc-args" to "[\"Photos by noon please\"]",
        )
        val notification = posted().single()
        val reply = notification.actions.single { it.remoteInputs != null }
        val fillIn = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs, fillIn, Bundle().apply { putCharSequence(app.getString(R.string.notification_reply_label), "On my way") })
        val sent = Intent(shadowOf(reply.actionIntent).savedIntent).apply { clipData = fillIn.clipData }
        val service = Robolectric.buildService(ConversationNewMessageResponseIntentService::class.java, sent).create().get()
        service.onHandleIntent(sent)
        idleUntil("the reply in the conversation") { server.store.rows("messages") { it["conversationId"] == "8100" && it["text"] == "On my way" }.isNotEmpty() }
        assertEquals("101", server.store.rows("messages") { it["text"] == "On my way" }.single()["userId"])
        // Another conversation's push comes in; a tap on the first notification still opens its conversation.
        push("loc-key" to "CONVERSATION_NEW_MESSAGE", "action" to "/app/company/2/conversations/8101",
            "title-loc-args" to "[\"Ben\",\"Team A\",\"Alice\"]", "loc-args" to "[\"Kit is ready\"]")
        launch(LoadingActivity::class.java, tap(notification))
        launch(MainActivity::class.java, nextStarted("home after the tap", MainActivity::class.java))
        assertEquals("8100", nextStarted("the conversation", ChatActivity::class.java).getStringExtra("CONVERSATION_ID"))
    }

    @Test
    fun inTheForegroundAPushShowsTheInAppBanner() {
        val process = ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
        push("loc-key" to "NEW_MEDIA_REQUEST", "body" to "Send us your warm-up clips", "question" to "5001", "action" to "/app/company/1/requests/5001")
        val banner = home.findViewById<SlidingLayer>(R.id.inAppPushWindowShade)
        idleUntil("the in-app banner") { banner.isShown }
        assertEquals("Send us your warm-up clips", banner.findViewById<TextView>(R.id.inAppPushNotifyWindowBody).text.toString())
        assertEquals(emptyList<Notification>(), posted())
    }

    @Test
    fun dismissRemovesTheRequestNotificationAndDeletingAPlainOneResetsItsCount() {
        push("loc-key" to "NEW_MEDIA_REQUEST", "body" to "Send us your warm-up clips", "question" to "5001", "action" to "/app/company/1/requests/5001")
        val dismiss = shadowOf(posted().single().actions.first { it.title.toString() == "Dismiss" }.actionIntent).savedIntent
        Robolectric.buildService(ContentRequestNotificationResponseIntentService::class.java, dismiss).create().get().onHandleIntent(dismiss)
        assertEquals(emptyList<Notification>(), posted())
        // A push whose text can't be made (its key names a string that needs an argument) is posted plainly, its
        // count in its text, until it is swiped away: its delete intent resets the count.
        val unlocalized = arrayOf("loc-key" to "NUMBER_OF_NOTIFICATIONS", "action" to "/app/company/1/announcements/5003")
        push(*unlocalized)
        push(*unlocalized)
        val general = { posted().single { it.channelId == "general" } }
        assertTrue(general().extras.getString(Notification.EXTRA_TEXT)!!.endsWith(" (" + app.getString(R.string.number_of_notifications, 2) + ")"))
        general().deleteIntent.send()
        idleUntil("the count reset") { GfFirebaseMessagingService.notificationCount == 0 }
        push(*unlocalized)
        assertEquals(null, general().extras.getString(Notification.EXTRA_TEXT))
    }
}
