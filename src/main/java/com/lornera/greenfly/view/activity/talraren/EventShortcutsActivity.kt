package com.lornera.greenfly.view.activity.talraren

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.talraren.EventShortcutsFetchService
import app.talraren.EventShortcutsSelectorResultHandler
import app.talraren.OrganizationFetchService
import app.session.GlobalData
import app.ui.handlers.ReskinBaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenFilter
import com.lornera.greenfly.model.graphql.Organization
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.view.custom.GFShimmer
import com.lornera.greenfly.view.talraren.EventShortcutsCard
import core.common.tools.logging.Logger

/**
 * Event capture: the shortcuts of an organization (extra orgId), loaded page by page into the
 * shortcuts card; another organization can be picked, and the list loads again after a shortcut is
 * created, edited or removed.
 */
class EventShortcutsActivity : ReskinBaseActivity() {
    val logTag = "EventShortcutsActivity"

    /** The views the shortcut loaders read. */
    class Views(val eventShortcutsCard: EventShortcutsCard, val shimmer: GFShimmer, val refreshView: SwipeRefreshLayout, val organizationBinding: OrganizationViews)

    /** The organization header: its logo, shown once the organization is known. */
    class OrganizationViews(val logoView: SimpleDraweeView)

    lateinit var binding: Views

    val shortcuts = ArrayList<TalraRen>()
    var page = 1
    var loading = false
    var organization: Organization? = null

    /** How many organizations the user has; with one there is nothing else to pick. */
    var initialPage = 1

    /** Load the list again when the screen comes back. */
    var pendingReload = false

    /** The shortcut whose capture waits for the storage permission (request 157). */
    var pendingShortcut: TalraRen? = null

    /** Picks another organization (SelectOrganizationActivity). */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EventShortcutsSelectorResultHandler(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting EventShortcutsActivity")
        setContentView(R.layout.activity_event_shortcuts)
        binding = Views(
            findViewById(R.id.eventShortcutsCard),
            findViewById(R.id.eventShortcutsShimmer),
            findViewById(R.id.eventShortcutsRefresh),
            OrganizationViews(findViewById(R.id.organizationLogo)),
        )
        setToolbarTitleRes(R.string.event_shortcuts_title)
        binding.refreshView.setOnRefreshListener { resetAndLoad() }
        val orgId = intent.getStringExtra("orgId")
        if (orgId == null) {
            Logger.log(logTag, "Error no organization id passed in")
            finish()
            return
        }
        // A new shortcut of this organization: the editor opens with no shortcut id.
        findViewById<View>(R.id.newShortcutButton).setOnClickListener {
            pendingReload = true
            startActivity(Intent(this, EditTalraRenActivity::class.java).putExtra("orgId", orgId))
        }
        loadOrganization(orgId)
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            pendingReload = false
            resetAndLoad()
        }
    }

    override fun onClick(v: View) {
    }

    /** Loads the organization; its shortcuts load once it is known. */
    fun loadOrganization(orgId: String) {
        OrganizationFetchService(this).get(this, orgId, binding.shimmer)
    }

    /** Loads the next page of the organization's shortcuts. */
    fun loadShortcuts(addMargin: Boolean) {
        if (loading) {
            return
        }
        loading = true
        val filter = TalraRenFilter()
        filter.setOrganizationId(organization?.id)
        filter.setPage(page)
        filter.setPageSize(PAGE_SIZE)
        EventShortcutsFetchService(this).getCollection(this, filter, if (page == 1) binding.shimmer else null)
    }

    /**
     * Captures more media for the shortcut: the camera opens for the shortcut's companies and
     * galleries, and the uploads carry its id.
     */
    fun uploadMore(shortcut: TalraRen) {
        val info = CameraInfo()
        info.talraRenId = shortcut.id
        // A shortcut's uploads are posts to its channels and galleries.
        info.isPost = true
        info.companies = ArrayList<Selectable>(shortcut.companies ?: emptyList())
        info.galleries = ArrayList<Selectable>(shortcut.galleriesWithoutNulls())
        GlobalData.getInstance(this).setCameraInfo(info)
        mediaSourceHandler.selectSource(SourceType.CAMERA)
    }

    /** Loads the shortcuts again from the first page. */
    fun resetAndLoad() {
        page = 1
        shortcuts.clear()
        loading = false
        loadShortcuts(false)
    }

    companion object {
        private const val PAGE_SIZE = 20

        /** The shortcut to show highlighted, as the one media was just captured for. */
        @JvmField
        var highlightedShortcutId: String? = null
    }
}
