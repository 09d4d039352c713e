package com.lornera.greenfly.jobs

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.announcements.AnnouncementView
import app.expert.HomeSection
import app.expert.InboxAdapter
import app.expert.AnnouncementsView
import app.expert.RequestListView
import app.inbox.InboxCardsFragment
import app.inbox.MyActivityFragment
import app.inbox.MyMessagesFragment
import app.inbox.SettingsFragment
import app.inbox.NotificationPrefsFragment
import androidx.preference.Preference
import app.session.UnifiedChannelUtil
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.homeAsAlice
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.MyChannelsActivity
import com.lornera.greenfly.view.activity.ContactUsActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.PrivacyPolicyActivity
import com.lornera.greenfly.view.activity.ProfileActivity
import com.lornera.greenfly.view.activity.SettingsActivity
import com.lornera.greenfly.view.activity.TermsOfServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Home, companies and settings of a signed-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
    }

    private fun sections(inbox: InboxCardsFragment) = (inbox.binding.recyclerView.adapter as? InboxAdapter)?.sections

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun homeInboxShowsRequestsAndAnnouncementsDismissesOneRefreshesAndAcceptsTerms() {
        val home = homeAsAlice()
        val inbox = home.currentFragment as InboxCardsFragment
        idleUntil("the inbox cards") { sections(inbox)?.containsKey(HomeSection.ANNOUNCEMENTS) == true }
        val requests = sections(inbox)!![HomeSection.REQUESTS] as RequestListView
        assertEquals(listOf("5001", "6471", "5002"), requests.requests.map { it.id })
        // A tap on a request's card opens its screen.
        val cards = requests.binding.recyclerView as RecyclerView
        idleUntil("the request cards") { cards.childCount > 0 }
        // Home's title names the inbox; the first card's title is on the first screen, above the bottom navigation.
        assertEquals("Inbox", home.inboxToolbar.findViewById<TextView>(R.id.title).text.toString())
        val title = cards.getChildAt(0).findViewById<View>(R.id.requestCardTitleText)
        val (titleAt, navAt) = listOf(title, home.bottomNavigation).map { IntArray(2).apply { it.getLocationInWindow(this) }[1] }
        assertTrue(titleAt + title.height <= navAt)
        cards.getChildAt(0).performClick()
        assertEquals(5001L, nextStarted("the request's screen", ContentRequestDetailActivity::class.java).getLongExtra("REQUEST_ID", 0))
        // Each card shows its request: the second one's title, company and deadline.
        cards.scrollToPosition(1)
        idleUntil("the second card") { cards.layoutManager!!.findViewByPosition(1) != null }
        val card = cards.layoutManager!!.findViewByPosition(1)!!
        assertEquals(listOf("Send us your best warm-up photos", "Northwind Sports", "Jan 5, 2030"),
            listOf(R.id.requestCardTitleText, R.id.requestCardCompanyText, R.id.requestCardDeadlineText).map { card.findViewById<TextView>(it).text.toString() })
        val announcements = sections(inbox)!![HomeSection.ANNOUNCEMENTS] as AnnouncementsView
        assertEquals("Season kick-off on Saturday", announcements.items.single()!!.message)
        idleUntil("the announcements marked viewed") { server.store.get("announcements", "5003")["viewedBy"] != null }
        assertEquals(3, home.bottomNavigation.getBadge(BottomTab.INBOX.number)?.number)

        // Northwind Sports' updated terms: review them, accept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the terms page") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_accept) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_accept).performClick()
        idleUntil("the terms accepted") { server.store.get("memberships", "101-1")["acceptedTerms"] == listOf("5004") }

        // The announcement's close mark, then yes: dismissed on the stand-in and gone from the card.
        val shown = sections(inbox)!![HomeSection.ANNOUNCEMENTS] as AnnouncementsView
        inbox.binding.recyclerView.scrollToPosition(sections(inbox)!!.keys.indexOf(HomeSection.ANNOUNCEMENTS))
        idleUntil("the announcement row") { shown.binding.recyclerView.childCount > 0 }
        (shown.binding.recyclerView.getChildAt(0) as AnnouncementView).getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the announcement dismissed") { server.store.get("announcements", "5003")["dismissedBy"] == listOf("101") }
        assertTrue(shown.items.isEmpty())

        // Pull to refresh brings a new announcement.
        server.store.insert("announcements", mapOf("id" to "5005", "companyId" to "1", "message" to "Press day moved", "sent" to "2026-12-10T09:00:00.000Z"))
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(inbox.binding.pullToRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil("the new announcement") {
            (sections(inbox)?.get(HomeSection.ANNOUNCEMENTS) as? AnnouncementsView)?.items?.map { it?.message } == listOf("Press day moved")
        }

        // The messaging and activity tabs open their screens (LibraryJobsTest opens the library tab).
        for ((tab, screen) in listOf(BottomTab.MESSAGING to MyMessagesFragment::class.java,
                BottomTab.ACTIVITY to MyActivityFragment::class.java, BottomTab.INBOX to InboxCardsFragment::class.java)) {
            home.bottomNavigation.selectedItemId = tab.number
            idleUntil("the ${tab.name} tab") { screen.isInstance(home.supportFragmentManager.findFragmentById(R.id.mainContent)) }
        }
        // The profile tab opens the profile screen; home stays on its inbox.
        home.bottomNavigation.selectedItemId = BottomTab.PROFILE.number
        nextStarted("the profile screen", ProfileActivity::class.java)
        assertEquals(BottomTab.INBOX.number, home.bottomNavigation.selectedItemId)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun drawerListsCompaniesSwitchesAndJoinsOneByInviteCode() {
        val home = homeAsAlice()
        // The toolbar's company opens the drawer; its search field takes a tap.
        tap(home.inboxToolbar.getToolbarCompany())
        idleUntil("the drawer open") { home.drawer.isDrawerOpen(GravityCompat.START) }
        tap(home.searchInput)
        assertTrue(home.searchInput.isFocused)
        idleUntil("the drawer's companies") { home.recyclerView.childCount == 2 }
        assertEquals(listOf("Northwind Sports", "Summit Games"), home.adapter!!.companies.map { (it as Company).name })

        // Choosing Summit Games reloads home for it (a managed company: the manager inbox).
        home.recyclerView.getChildAt(1).performClick()
        val inbox = home.currentFragment as InboxCardsFragment
        idleUntil("the inbox of Summit Games") { inbox.managedCompany?.id == "2" }
        JobSupport.idleUntilQuiet("home reloaded")
        assertEquals("2", UnifiedChannelUtil.selectedCompany!!.id)

        // A bad code gets its message; XYZ789 joins Lakeside Rowing, which the list then shows.
        for (code in listOf("NOPE00", "XYZ789")) {
            home.findViewById<View>(R.id.drawerInviteCode).performClick()
            val prompt = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Enter your invite code", prompt.findViewById<TextView>(R.id.body).text.toString())
            prompt.findViewById<EditText>(R.id.code_text).setText(code)
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            if (code == "NOPE00") idleUntil("the invalid code message") { ShadowAlertDialog.getLatestAlertDialog() != prompt }
        }
        idleUntil("the joined company in the list") { home.adapter!!.companies.size == 3 }
        assertTrue(ShadowAlertDialog.getShownDialogs().any { it is AlertDialog && shadowOf(it).title == "Invalid code" })
        assertEquals("5010", server.store.get("memberships", "101-5010")["companyId"])
    }

    @Test
    fun myCompaniesAddJoinsACompanyByInviteCode() {
        homeAsAlice()
        val settings = launch(SettingsActivity::class.java, null)
        settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().findPreference<Preference>("my_channels")!!.performClick()
        val channels = launch(MyChannelsActivity::class.java, nextStarted("my companies", MyChannelsActivity::class.java))
        idleUntil("the two companies") { (channels.binding.recyclerView as RecyclerView).adapter?.itemCount == 2 }

        shadowOf(channels).clickMenuItem(R.id.menu_add)
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        prompt.findViewById<EditText>(R.id.code_text).setText("XYZ789")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("Lakeside Rowing in the list") { (channels.binding.recyclerView as RecyclerView).adapter?.itemCount == 3 }
        assertEquals("5010", server.store.get("memberships", "101-5010")["companyId"])
    }

    @Test
    fun settingsSendsContactUsOpensTermsAndPrivacyDeletesTheAccountAndLogsOut() {
        homeAsAlice()
        val settings = launch(SettingsActivity::class.java, null)
        val list = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        fun tap(key: String) = list.findPreference<Preference>(key)!!.performClick()

        tap("contact_us")
        val contact = launch(ContactUsActivity::class.java, nextStarted("contact us", ContactUsActivity::class.java))
        val message = contact.findViewById<EditText>(R.id.contactUsMessage)
        contact.findViewById<View>(R.id.contactUsSend).performClick()
        assertEquals("Please enter a message", message.error)
        message.setText("Need help")
        contact.findViewById<View>(R.id.contactUsSend).performClick()
        idleUntil("the sent dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && message.text.isEmpty() }
        assertEquals("Need help", server.store.outbox.single { it["kind"] == "contactUs" }["message"])

        // A 24 h digest and push off, saved on the stand-in.
        tap("notifications")
        idleUntil("the notification settings") { settings.supportFragmentManager.findFragmentById(R.id.list_holder_holder) is NotificationPrefsFragment }
        val prefs = settings.supportFragmentManager.findFragmentById(R.id.list_holder_holder) as NotificationPrefsFragment
        idleUntil("the saved frequency") { prefs.frequency == 180 }
        prefs.frequencyPref.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        // The preferences stay on screen with the new summary.
        idleUntil("24 h on the stand-in and in the summary") { server.store.get("users", "101")["notificationFrequency"] == 1440 && prefs.frequencyPref.summary == prefs.formatFrequency(1440) }
        assertTrue(prefs.requireView().isShown)
        prefs.pushPref.performClick()
        idleUntil("push off on the stand-in") { (server.store.get("users", "101")["pushStatus"] as? Number)?.toInt() == 0 }

        tap("terms_of_service")
        launch(TermsOfServiceActivity::class.java, nextStarted("the terms page", TermsOfServiceActivity::class.java))
        tap("privacy")
        launch(PrivacyPolicyActivity::class.java, nextStarted("the privacy page", PrivacyPolicyActivity::class.java))

        tap("delete_account")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the account deleted") { server.store.get("users", "101")["deleted"] == true }

        tap("log_out")
        nextStarted("pre-login", PreLoginActivity::class.java)
        assertEquals("", app.getSharedPreferences("SP_NAME_MAIN", 0).getString("SP_MAIN_TOKEN", null))
    }
}
