package com.lornera.greenfly.view.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.parse.MediaUtils
import app.inbox.BaseLoadingFragment
import app.inbox.InboxCardsFragment
import app.inbox.LibraryFragment
import app.inbox.MyActivityFragment
import app.inbox.MyMessagesFragment
import app.media.ExtendedMediaItem
import app.media.MediaItem
import app.media.BaseMediaItem
import app.navigation.DrawerEventListener
import app.expert.InboxAdapter
import app.session.GlobalData
import app.session.UnifiedChannelUtil
import app.ui.FormTextWatcher
import app.ui.handlers.CompanyListAdapter2
import app.ui.handlers.DeferredAction
import app.ui.handlers.DispatchListener
import app.ui.handlers.MainChannelListener
import app.ui.handlers.MainClickListener
import app.ui.handlers.MainReceiver
import app.ui.handlers.ReskinBaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.FileType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.graphql.ChannelChanged
import com.lornera.greenfly.view.custom.EditorActionListener
import com.lornera.greenfly.view.custom.InboxToolbar
import core.common.tools.logging.Logger
import java.io.File

/**
 * Home: the bottom tabs (home inbox, library, messages, activity, profile), the toolbar with the company
 * and the profile photo, and the start drawer with the company list, its search and the invite
 * code and settings entries. Press back twice to leave.
 */
class MainActivity : ReskinBaseActivity() {
    private val logTag = "MainActivity"

    lateinit var drawer: DrawerLayout
    lateinit var recyclerView: RecyclerView
    lateinit var searchInput: EditText
    lateinit var searchButton: View
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var inboxToolbar: InboxToolbar
    lateinit var bottomNavigation: BottomNavigationView

    /** The company list in the drawer. */
    @JvmField
    var adapter: CompanyListAdapter2? = null

    /** The fragment of the selected tab. */
    @JvmField
    var currentFragment: BaseLoadingFragment? = null

    /** Set by the drawer's settings entry: settings open once the drawer has closed. */
    @JvmField
    var pendingFlag = false

    /** A company whose conversation opens once the drawer has closed. */
    @JvmField
    var pendingAction: String? = null

    @JvmField
    var backPressedOnce = false

    private var sharedMediaOpened = false

    private val channelListener = MainChannelListener(this)
    private val countReceiver = MainReceiver(this, 0)
    private val companiesReceiver = MainReceiver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        Logger.log(logTag, "Starting MainActivity")
        setContentView(R.layout.activity_main)

        drawer = findViewById(R.id.drawer)
        recyclerView = findViewById(R.id.companyList)
        searchInput = findViewById(R.id.companySearchInput)
        searchButton = findViewById(R.id.companySearchClear)
        swipeRefresh = findViewById(R.id.companySwipeRefresh)
        inboxToolbar = findViewById(R.id.inboxToolbar)
        bottomNavigation = findViewById(R.id.bottomNavigation)
        setupUploadWatcher(null, false)

        inboxToolbar.getProfile().setOnClickListener(MainClickListener(this, 0))
        inboxToolbar.getToolbarCompany().setOnClickListener(MainClickListener(this, 3))
        findViewById<View>(R.id.drawerInviteCode).setOnClickListener(MainClickListener(this, 1))
        findViewById<View>(R.id.drawerSettings).setOnClickListener(MainClickListener(this, 2))
        searchButton.setOnClickListener(MainClickListener(this, 4))
        searchInput.addTextChangedListener(FormTextWatcher(10, this))
        searchInput.setOnEditorActionListener(EditorActionListener(this, 2))
        drawer.addDrawerListener(DrawerEventListener(this, 1))

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(DispatchListener(this, layoutManager, 4))
        swipeRefresh.setOnRefreshListener { refreshContent() }

        for (tab in TABS) {
            bottomNavigation.menu.add(Menu.NONE, tab.number, tab.number, tabTitle(tab))
        }
        bottomNavigation.selectedItemId = currentTab.number
        bottomNavigation.setOnItemSelectedListener { item ->
            // The profile tab has no fragment: it opens the profile screen, as the toolbar photo does.
            if (item.itemId == BottomTab.PROFILE.number) {
                MainClickListener(this, 0).onClick(bottomNavigation)
                return@setOnItemSelectedListener false
            }
            channelListener.selectTab(item.itemId)
            true
        }
        switchTabContents(currentTab)

        UnifiedChannelUtil.getInstance(this).fetchCompanies(null, 1, channelListener)
    }

    /**
     * Media another app shared into the app (LoadingActivity copied it into the uploads) goes to the
     * picker, which skips picking and hands it to the submitter as an external post to the selected company.
     * The uris stay set until its uploads are queued or the submitter is left: UploadService leaves the
     * uploads folder alone while they are. Runs once per screen, when a company is selected (the submitter opens with it).
     */
    private fun openSharedMedia() {
        val company = UnifiedChannelUtil.selectedCompany
        if (sharedMediaOpened || company == null || (LoadingActivity.photoUris == null && LoadingActivity.videoUris == null)) return
        sharedMediaOpened = true
        val shared = ArrayList<BaseMediaItem>()
        LoadingActivity.photoUris?.forEach { uri ->
            shared.add(MediaItem().apply { contentUri = uri; path = uri.path; mimeType = MediaUtils.getFileType(this@MainActivity, uri).mimeType; size = File(uri.path!!).length() })
        }
        LoadingActivity.videoUris?.forEach { uri -> shared.add(ExtendedMediaItem().apply { contentUri = uri; path = uri.path; mimeType = FileType.VIDEO.mimeType }) }
        GlobalData.getInstance(this).setCameraInfo(CameraInfo().apply {
            isExternalPost = true
            isPost = true
            duration = 300
            this.company = company
            companies = arrayListOf<Selectable>(company)
            media = shared
        })
        startActivity(Intent(this, MediaPickerActivity::class.java).putExtra("MEDIA_TYPE", MediaType.ANY).putExtra("SKIP_PICKING_MEDIA", true))
    }

    override fun onResume() {
        super.onResume()
        val broadcaster = LocalBroadcastManager.getInstance(this)
        broadcaster.registerReceiver(countReceiver, IntentFilter("BROADCAST_ACTIVITY_COUNT_UPDATED"))
        broadcaster.registerReceiver(companiesReceiver, IntentFilter("BROADCAST_COMPANIES_CHANGED"))
        refreshUi()
    }

    override fun onPause() {
        val broadcaster = LocalBroadcastManager.getInstance(this)
        broadcaster.unregisterReceiver(countReceiver)
        broadcaster.unregisterReceiver(companiesReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onClick(view: View) {
    }

    /** Home's options menu: five entries, of which the LIBRARY tab shows the first three (LibraryFragment.onCreateOptionsMenu). */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        if (backPressedOnce) {
            super.onBackPressed()
            return
        }
        backPressedOnce = true
        Toast.makeText(this, R.string.main_press_back_again, Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(5, this), 2000)
    }

    /** Opens the given tab from code, as a tap on it would. */
    fun selectTab(tab: BottomTab) {
        bottomNavigation.selectedItemId = tab.number
    }

    /** Shows the fragment of the tab and sets the toolbar up for it. */
    fun switchTabContents(tab: BottomTab?) {
        val selected = tab ?: BottomTab.INBOX
        currentTab = selected
        val fragment: BaseLoadingFragment = when (selected) {
            BottomTab.LIBRARY -> LibraryFragment()
            BottomTab.MESSAGING -> MyMessagesFragment()
            BottomTab.ACTIVITY -> MyActivityFragment()
            else -> InboxCardsFragment()
        }
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContent, fragment as Fragment)
            .commitAllowingStateLoss()
        inboxToolbar.setTab(selected)
    }

    /** Sets the tab badges and the toolbar badge from the stored activity count. */
    fun updateBadgeCounts() {
        val count = GlobalData.getInstance(this).getActivityCount() ?: return
        setBadge(BottomTab.INBOX, count.unanswered + count.shares + count.announcements + count.events)
        setBadge(BottomTab.LIBRARY, count.galleries)
        setBadge(BottomTab.MESSAGING, count.messages)
        setBadge(BottomTab.ACTIVITY, count.failed)
        inboxToolbar.setBadgeVisible(UnifiedChannelUtil.shouldPromptCompanySwitch())
    }

    private fun setBadge(tab: BottomTab, number: Int) {
        if (number > 0) {
            bottomNavigation.getOrCreateBadge(tab.number).number = number
        } else {
            bottomNavigation.removeBadge(tab.number)
        }
    }

    /** Shows the selected company in the toolbar. */
    fun updateCompanyToolbar() {
        inboxToolbar.setCompany(UnifiedChannelUtil.selectedCompany)
        openSharedMedia()
    }

    /** Loads the company list again and tells the shown tab that the company may have changed. */
    fun refreshContent() {
        UnifiedChannelUtil.getInstance(this).fetchCompanies(null, 1, channelListener)
        swipeRefresh.isRefreshing = false
        (currentFragment as? ChannelChanged)?.channelSelected()
        refreshUi()
    }

    /** Brings the toolbar and the badges up to date. */
    fun refreshUi() {
        inboxToolbar.setTab(currentTab)
        updateCompanyToolbar()
        updateBadgeCounts()
    }

    private fun tabTitle(tab: BottomTab): String = when (tab) {
        BottomTab.LIBRARY -> getString(R.string.main_tab_library)
        BottomTab.MESSAGING -> getString(R.string.main_tab_messages)
        BottomTab.ACTIVITY -> getString(R.string.main_tab_activity)
        BottomTab.PROFILE -> getString(R.string.main_tab_profile)
        else -> getString(R.string.main_tab_home)
    }

    companion object {
        private val TABS = arrayOf(BottomTab.INBOX, BottomTab.LIBRARY, BottomTab.MESSAGING, BottomTab.ACTIVITY, BottomTab.PROFILE)

        /** The tab shown; kept over restarts of the screen. */
        @JvmField
        var currentTab: BottomTab = BottomTab.INBOX

        @JvmField
        var instance: MainActivity? = null

        /** The inbox list waiting for a storage permission result, if any. */
        @JvmField
        var sActionListener: InboxAdapter? = null
    }
}
