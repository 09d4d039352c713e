package com.lornera.greenfly.jobs

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.ShortcutAdapter
import com.google.android.material.tabs.TabLayout
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.activity.GroupMembersActivity
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import com.lornera.greenfly.view.custom.request.Contributors
import com.lornera.greenfly.view.custom.request.LinkContent
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import org.robolectric.shadows.ShadowAlertDialog
import app.session.AppHelper
import app.session.GlobalData
import android.app.NotificationManager
import com.lornera.greenfly.model.NotificationNag
import app.session.UnifiedChannelUtil
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import core.common.tools.logging.Logger
import java.io.File
import java.time.Duration
import java.time.Instant
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowPopupMenu
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import app.expert.HomeSection
import app.expert.InboxAdapter
import app.expert.RequestListView
import app.inbox.InboxCardsFragment
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity

/** Answering a share request, TikTok's sign-in and share, managers creating requests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ShareRequestJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
        TikTokEntryActivity.pendingShare = null
        keptCompany = UnifiedChannelUtil.selectedCompany
        keptCompanyId = GlobalData.getInstance(app).companyId
    }

    private var keptCompany: Company? = null
    private var keptCompanyId: String? = null

    /** The company choice that the sign-ins here change is put back as the test found it. */
    @After
    fun restoreCompany() {
        UnifiedChannelUtil.selectedCompany = keptCompany
        GlobalData.getInstance(app).companyId = keptCompanyId
    }

    /** Bob's saved login; the platforms' apps are on the device and storage may be written. */
    private fun signedInAsBob() {
        Logger.putString(app, "SP_MAIN_USERNAME", "bob@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-bob-102")
        for (name in listOf("com.instagram.android", "com.zhiliaoapp.musically")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
        }
        shadowOf(app).grantPermissions(*AppHelper.checkStoragePermissions(app, true).toTypedArray())
    }

    /** The device's DownloadManager: fetches the enqueued file into its destination and says it is done. */
    private fun finishDownload() {
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val shadow = shadowOf(manager) as ShadowDownloadManager
        idleUntil("the download enqueued") { shadow.requestCount > 0 }
        val id = app.getSharedPreferences("SP_NAME_MAIN", 0).getLong("SP_DOWNLOAD_MANAGER_ID", -1)
        val request = shadowOf(shadow.getRequest(id))
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    /** The saved login (Bob's unless told), started from the launcher as a returning user: home's request cards. */
    private fun homeRequests(user: String = "bob@example.com", token: String = "tok-bob-102"): RequestListView {
        signedInAsBob()
        // Past the first sign-in's forced password change.
        server.store.get("users", "102")["isFirst"] = false
        // A fresh start of the app: no company chosen yet (an earlier sign-in's choice is kept in memory).
        UnifiedChannelUtil.selectedCompany = null
        GlobalData.getInstance(app).companyId = null
        Logger.putString(app, "SP_MAIN_USERNAME", user)
        Logger.putString(app, "SP_MAIN_TOKEN", token)
        app.getSharedPreferences("com.lornera.greenfly", 0).edit().putBoolean("com.lornera.greenfly.onboard", true).commit()
        launch(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val home = launch(MainActivity::class.java, nextStarted("home", MainActivity::class.java))
        val inbox = home.currentFragment as InboxCardsFragment
        idleUntil("the inbox's requests") { (inbox.binding.recyclerView.adapter as? InboxAdapter)?.sections?.containsKey(HomeSection.REQUESTS) == true }
        val requests = (inbox.binding.recyclerView.adapter as InboxAdapter).sections[HomeSection.REQUESTS] as RequestListView
        idleUntil("the request cards") { (requests.binding.recyclerView as RecyclerView).childCount > 0 }
        return requests
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun shareRequestCardOpensItsAssetInstagramSharesItAndHideArchivesIt() {
        val requests = homeRequests()
        val cards = requests.binding.recyclerView as RecyclerView
        assertEquals(listOf("5001", "14001"), requests.requests.map { it.id })
        val card = cards.findViewHolderForAdapterPosition(1)!!.itemView
        card.performClick()
        val detail = launch(ShareRequestDetailActivity::class.java, nextStarted("the share request's screen", ShareRequestDetailActivity::class.java))
        idleUntil("the share request") { detail.binding.instructions.text.toString() == "Share it with your own words" }
        assertEquals("Northwind Sports", detail.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, detail.binding.rowTwoLayout.visibility)

        // Instagram, the first platform button: the photo is downloaded, then handed to Instagram. Notifications are off,
        // but no nag to turn them on comes while the TikTok share is still to do.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        GlobalData.getInstance(app).notificationNag = NotificationNag()
        val (dialog, sent) = share(detail.findViewById(R.id.share_button_relative_layout), "14002")
        JobSupport.idleUntilQuiet("the share's reload")
        assertFalse(GlobalData.getInstance(app).notificationNag!!.shareRequest)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        assertNotNull(sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
        assertEquals("What a finish!", dialog.findViewById<TextView>(R.id.messageTextView)?.text?.toString())
        detail.finish()

        // Back home, the card's more menu -> Hide -> confirm: archived on the stand-in, gone from the inbox.
        card.findViewById<View>(R.id.requestCardMoreIcon).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(2))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the request archived") { server.store.get("shareRequests", "14001")["archivedBy"] == listOf("102") }
        idleUntil("the card gone") { requests.requests.map { it.id } == listOf("5001") }
    }

    /** A platform's button: the file downloaded, the share [shareId] initiated on the stand-in, then the dialog's Share tapped and the file handed on; the download dialog and what was sent. */
    private fun share(button: View, shareId: String): Pair<android.app.Dialog, Intent> {
        button.performClick()
        finishDownload()
        idleUntil("the share initiated") { server.store.get("shares", shareId)["status"] == "INITIATED" }
        val dialog = ShadowDialog.getLatestDialog()
        idleUntil("the download complete view") { dialog.findViewById<View>(R.id.downloadPrimaryButton).hasOnClickListeners() }
        tap(dialog.findViewById(R.id.downloadPrimaryButton))
        return dialog to shadowOf(app).nextStartedActivity
    }

    /** [view] on a form brought up into the window, as a finger scrolls the form's ScrollView to it, then tapped. */
    private fun scrollToAndTap(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        tap(view)
    }

    /** The views of [root] with [id], in layout order. */
    private fun views(root: View, id: Int): List<View> = if (root.id == id) listOf(root)
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList()

    /** What the TikTok SDK's stand-in hands to the app's TikTok entry activity, as the TikTok app would. */
    private fun tikTokAnswers(extras: Intent) = launch(TikTokEntryActivity::class.java, extras.setClass(app, TikTokEntryActivity::class.java))

    @Test
    fun tikTokSharesTheRequestsPhotoTakesItsSignInCodeAndConfirmsTheShare() {
        // Bob's card of the request -> its screen -> TikTok, the second platform button.
        (homeRequests().binding.recyclerView as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = launch(ShareRequestDetailActivity::class.java, nextStarted("the share request's screen", ShareRequestDetailActivity::class.java))
        idleUntil("the share request") { views(detail.window.decorView, R.id.share_button_relative_layout).size == 2 }
        while (shadowOf(detail).nextStartedActivityForResult != null) continue // home's start of this screen
        share(views(detail.window.decorView, R.id.share_button_relative_layout)[1], "14003")
        // Bob has an Instagram account on the stand-in but no TikTok one: the app asks the TikTok app to sign him in, the photo as the request's state.
        idleUntil("the sign-in request") { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(detail).nextStartedActivityForResult
        assertEquals(listOf("com.zhiliaoapp.musically/com.zhiliaoapp.musically.openauthorize.AwemeAuthorizedActivity", 100),
            listOf(signIn.intent.component!!.flattenToString(), signIn.requestCode))
        val photo = android.net.Uri.parse(signIn.intent.getStringExtra("_bytedance_params_state"))

        // TikTok's sign-in answers the entry that the request names, with its code and the state: the code goes to the stand-in, the photo to TikTok.
        launch(TikTokEntryActivity::class.java, Intent().setClassName(app, signIn.intent.getStringExtra("_bytedance_params_from_entry")!!)
            .putExtra("_bytedance_params_type", 2).putExtra("_bytedance_params_authcode", "tt-code-20001").putExtra("_bytedance_params_state", photo.toString()))
        idleUntil("the code delivered") { server.store.get("users", "102")["tiktokAuthCode"] == "tt-code-20001" }
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "com.zhiliaoapp.musically", photo), listOf(sent.action, sent.`package`, sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)))

        // A share cancelled in TikTok (its error code) confirms nothing; the one that goes through is confirmed.
        tikTokAnswers(Intent().putExtra("_bytedance_params_type", 4).putExtra("_bytedance_params_error_code", -2))
        JobSupport.idleUntilQuiet("the cancelled share's answer")
        assertNotEquals("SHARED", server.store.get("shares", "14003")["status"])
        tikTokAnswers(Intent().putExtra("_bytedance_params_type", 4))
        idleUntil("the share confirmed") { server.store.get("shares", "14003")["status"] == "SHARED" }
        assertEquals(listOf("102"), server.store.get("shareRequests", "14001")["sharedBy"])
    }

    /** The row of a picker's list whose name starts with [name], scrolled into view. */
    private fun row(list: RecyclerView, name: String): View? {
        val items = (list.adapter as ShortcutAdapter).getItems()
        val at = items.indexOfFirst { it.selectableName?.startsWith(name) == true }
        if (at < 0) return null
        list.scrollToPosition(at)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(at)?.itemView
    }

    /** Contributors through the picker: the groups tab, Team A's members, then Team A chosen. */
    private fun pickTeamA(screen: Activity, contributors: Contributors) {
        contributors.findViewById<View>(R.id.contributors_layout).performClick()
        val picking = nextStarted("the contributors picker", SelectRequestContributorsActivity::class.java)
        val select = launch(SelectRequestContributorsActivity::class.java, picking)
        select.findViewById<TabLayout>(R.id.selectTabs).getTabAt(1)!!.select()
        idleUntil("Team A in the groups") { row(select.binding.recyclerView, "Team A") != null }
        row(select.binding.recyclerView, "Team A")!!.findViewById<View>(R.id.viewButton).performClick()
        val members = launch(GroupMembersActivity::class.java, nextStarted("Team A's members", GroupMembersActivity::class.java))
        idleUntil("Team A's members") { (members.binding.recyclerView as RecyclerView).adapter!!.itemCount >= 2 }
        assertEquals(listOf("Ben Brooks", "Cara Cole"), members.members.map { it.selectableName })
        members.finish()
        row(select.binding.recyclerView, "Team A")!!.findViewById<View>(R.id.content).performClick()
        select.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(screen).receiveResult(picking, Activity.RESULT_OK, shadowOf(select).resultIntent)
        idleUntil("the contributors") { contributors.userCollection?.total == 2 }
    }

    @Test
    fun managerCreatesAMediaRequestForTeamAFromHomeAndItsCardShowsInTheInbox() {
        // Alice's home on Summit Games, the company that she manages: the post button's sheet -> request content.
        val home = JobSupport.homeOnSummitGamesAsAlice()
        val inbox = home.currentFragment as InboxCardsFragment
        inbox.binding.fab.performClick()
        // The sheet's "request content" row (home may show its own prompts around it).
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(2131363089) }.last().performClick()
        val create = launch(CreateMediaRequestActivity::class.java, nextStarted("the media request screen", CreateMediaRequestActivity::class.java))
        idleUntil("the system config") { create.systemConfig != null }

        pickTeamA(create, create.binding.contributors as Contributors)

        // The post stays off until instructions are typed; then a 3-day deadline and the review dialog.
        val post = org.robolectric.fakes.RoboMenuItem(R.id.menu_post)
        val homeDialog = ShadowAlertDialog.getLatestAlertDialog()
        create.onOptionsItemSelected(post)
        assertEquals(homeDialog, ShadowAlertDialog.getLatestAlertDialog())
        create.findViewById<EditText>(R.id.inst_inputI).setText("Send warm-up clips")
        // Each option reads once, its value beside it in its row.
        val info = create.findViewById<View>(R.id.requestMediaInfo).apply { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
        val words = JobSupport.shownViews(info).filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf(1, 1, 1, 1), listOf("Length", "Orientation", "Media type", "Make private").map { w -> words.count { it == w } })
        assertEquals(listOf("Length", "1 minute"), JobSupport.shownViews(create.findViewById(R.id.lengthRow)).filterIsInstance<TextView>().map { it.text.toString() })
        // A deadline entry without a label is not listed: rows still pick, and reopen on, their own deadline.
        val config = create.systemConfig!!
        config.requestTimes = listOf(config.RequestTime()) + config.requestTimes!!
        scrollToAndTap(create.findViewById(R.id.request_deadlineR))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("In 3 days", create.findViewById<TextView>(R.id.request_deadlineI).text.toString())
        scrollToAndTap(create.findViewById(R.id.request_deadlineR))
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().listView.checkedItemPosition)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // A link for context: once its preview is in, the request can still be posted.
        val link = create.binding.content as LinkContent
        scrollToAndTap(link.findViewById(R.id.messageContainer))
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        prompt.findViewById<EditText>(R.id.input).setText("http://127.0.0.1:18080/web/kit-launch")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the link's preview") { link.linkValid }
        create.onOptionsItemSelected(post)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the media request created") { server.store.rows("mediaRequests") { it["content"] == "Send warm-up clips" }.isNotEmpty() }
        val created = server.store.rows("mediaRequests") { it["content"] == "Send warm-up clips" }.single()
        assertEquals(listOf("8001", "8002"), created["contributorIds"])
        assertEquals("http://127.0.0.1:18080/web/kit-launch", created["link"])
        assertEquals(72L, Duration.between(Instant.parse(created["created"] as String), Instant.parse(created["expires"] as String)).toHours())
        idleUntil("the screen closed with its message") { create.isFinishing }
        // Back home, pulled to refresh: the request's card is in the manager's inbox.
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(inbox.binding.pullToRefresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil("the request's card") {
            ((inbox.binding.recyclerView.adapter as? InboxAdapter)?.sections?.get(HomeSection.REQUESTS) as? RequestListView)?.requests?.any { it.id == created["id"] } == true
        }
    }

    /** Alice's new share request in Summit Games, with Team A as its contributors. */
    private fun shareRequestForTeamA(): CreateShareRequestActivity {
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        val company = Company().apply { id = "2"; name = "Summit Games" }
        val create = launch(CreateShareRequestActivity::class.java, Intent(app, CreateShareRequestActivity::class.java).putExtra("company", company))
        pickTeamA(create, create.binding.contributors as Contributors)
        return create
    }

    @Test
    fun managerCreatesAShareRequestOfALinkForFacebook() {
        val create = shareRequestForTeamA()

        // The content: a link typed into the content sheet's link prompt.
        create.findViewById<View>(R.id.content_container).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.link).performClick()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        prompt.findViewById<EditText>(R.id.linkInput).setText("http://127.0.0.1:18080/web/kit-launch")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the link's preview") { (create.binding.content as Content).link != null }

        // Facebook and X on (Instagram takes no links), instructions, then the review dialog shares it.
        scrollToAndTap(create.findViewById(R.id.button_fb))
        scrollToAndTap(create.findViewById(R.id.switch_tw))
        create.findViewById<EditText>(R.id.inst_inputI).setText("Share the kit launch")
        create.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_item_done))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the share request created") { server.store.rows("shareRequests") { it["instructions"] == "Share the kit launch" }.isNotEmpty() }
        val created = server.store.rows("shareRequests") { it["instructions"] == "Share the kit launch" }.single()
        assertEquals("http://127.0.0.1:18080/web/kit-launch", created["link"])
        assertEquals(listOf("8001", "8002"), created["contributorIds"])
        assertEquals(setOf("FACEBOOK", "TWITTER"), (created["platforms"] as List<*>).map { (it as Map<*, *>)["platform"] }.toSet())
        assertEquals(4, server.store.rows("shares") { it["shareRequestId"] == created["id"] }.size)
    }

    @Test
    fun managerCreatesAShareRequestOfALibraryPhotoAndItsCardReachesTheContributorsInbox() {
        val create = shareRequestForTeamA()
        // The photo can't go to TikTok, and the stand-in gives no reasons why.
        server.store.get("media", "7104")["platforms"] = listOf(mapOf("name" to "TIKTOK", "supported" to false))

        // The content: the library row -> the gallery picker -> "Training camp"'s photo (opened by the extras it reads).
        create.findViewById<View>(R.id.content_container).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.library).performClick()
        val pickGallery = nextStarted("the gallery picker", SelectGalleryActivity::class.java)
        val items = JobSupport.pickOnlyGalleryItem(Intent(app, GalleryMediaSelectActivity::class.java)
            .putExtra("companyId", "2").putExtra("galleryId", "7002").putExtra("SELECTED_MAX", 1))
        // The picker's grid takes the room under the toolbar, its first cell at the top.
        val grid = items.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(items.supportActionBar!!.height, IntArray(2).also { grid.getChildAt(0).getLocationInWindow(it) }[1])
        assertTrue(grid.height > items.window.decorView.height / 2)
        shadowOf(create).receiveResult(pickGallery, shadowOf(items).resultCode, shadowOf(items).resultIntent)
        idleUntil("the library photo") { (create.binding.content as Content).content?.id == "7104" }
        val required = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf(app.getString(R.string.platform_tiktok) + " " + app.getString(R.string.is_required), ""), listOf(required.title, required.message).map { it.toString() })

        create.findViewById<View>(R.id.button_ig).performClick()
        create.findViewById<EditText>(R.id.inst_inputI).setText("Post the drills photo")
        create.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_item_done))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the share request created") { server.store.rows("shareRequests") { it["instructions"] == "Post the drills photo" }.isNotEmpty() }
        val created = server.store.rows("shareRequests") { it["instructions"] == "Post the drills photo" }.single()
        assertEquals(listOf("IMAGE", "7104"), listOf(created["type"], created["attachmentAssetId"]))

        // Ben, one of Team A, finds its card in his inbox.
        assertEquals(listOf(created["id"]), homeRequests("ben@example.com", "tok-ben-8001").requests.map { it.id })
    }
}
