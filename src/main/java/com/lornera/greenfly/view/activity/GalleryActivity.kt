/*
 * Shows the media of a single gallery when the intent carries a gallery id, and otherwise a
 * company-wide media collection, in one of three date views: a day-grouped grid, a flat grid, or a
 * list of monthly summaries. It also drives filtering, refresh, multi-select, tagging, moving,
 * removal, deletion and bulk download. onCreate builds the grid layouts and page loaders, restores
 * the saved date type and starts two requests at once: loadMediaSummaries for the months list and
 * loadGallery for the media grid. mediaFilter, the paging date, newerItemCount and loadingCounter
 * are shared between the first load, the newer-items pull and the server callbacks, so loadGallery
 * must run before loadNewerMedia can page forward. The companion functions take the activity and
 * apply server replies to it. Results from other screens arrive through the registered launchers
 * or onActivityResult, which mostly patch the adapter in place instead of reloading.
 */
package com.lornera.greenfly.view.activity

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.expert.DateHeaderAdapter
import app.filters.FilterItem
import com.google.android.material.tabs.TabLayout
import app.expert.GalleryMediaAdapter
import analytics.AppController
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.CredentialsResponseHandler
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryRequest
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateFilter
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateRequest
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.GalleryDownloadGroup
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.NotificationNag
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.enums.GalleryDateType
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.GalleryMediaCollection
import com.lornera.greenfly.model.graphql.MediaSummaryByDate
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.service.DownloadService
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.custom.GalleryDownloadView
import com.lornera.greenfly.view.custom.HeaderDrawable
import app.ui.binding.DownloadViewHolder
import app.dialogs.DismissClickListener
import app.share.CancelHandler
import app.share.CancelClickListener
import app.share.DismissListener
import app.share.DownloadPollingTask
import app.share.DownloadJob
import app.share.GalleryDownloadTask
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import handlers.ActionRefresh
import app.ui.handlers.AddMediaToGalleriesCallback
import app.ui.handlers.AddAssetsToGalleryCallback
import app.ui.handlers.AssetObserver
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.DeleteAllMediaCallback
import app.ui.handlers.GalleryActionHandler
import app.ui.handlers.GalleryActionClickListener
import app.ui.handlers.GalleryActionListener
import app.ui.handlers.GalleryMenuClickListener
import app.ui.handlers.GalleryCallback
import app.ui.handlers.GalleryPageLoader
import app.ui.handlers.GalleryDateTypeListener
import app.ui.handlers.GalleryDialogClickListener
import app.ui.handlers.GalleryMediaSelectionHelper
import app.ui.handlers.GalleryLoadCallback
import app.ui.handlers.GalleryMediaCallback
import app.ui.handlers.NewerGalleryMediaCallback
import app.ui.handlers.GalleryMenuItemListener
import app.ui.handlers.GallerySpanSizeLookup
import app.ui.handlers.MediaProcessingCallback
import app.ui.handlers.MediaSummaryCallback
import app.ui.handlers.MediaTagsUpdateParser
import app.ui.handlers.MoveMediaToGalleriesCallback
import app.ui.handlers.MyUploadsCallback
import app.ui.handlers.DeadlineCountDownTimer
import insets.InsetsListener
import androidx.core.view.ViewCompat
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import core.common.tools.logging.Logger
import app.dispatch.UploadReceiver
import app.session.AppHelper
import app.session.ExpertDialogClickListener
import app.session.GlobalData
import app.session.NotificationNagHelper
import session.StatusBarInsetsListener
import app.session.UnifiedChannelUtil
import tasks.DelayedUiTask
import app.data.parse.MediaUtils
import app.data.parse.ShareActions
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Relies on inherited members that are not declared here: binding, the filter values (dateRange,
 * searchTerm, selectedItems, selectedTags, mediaType, dateSortType, favoritesOnly, category),
 * pagingDate, newerItemCount, recentCount, pendingItems and sharedViewModel. pendingItems is
 * tested for CompanyPermission values throughout. selectedUserId is the value read from the
 * "galleryId" extra and sent as the gallery id. selectedTagId is sent as the company id.
 */
open class GalleryActivity : GalleryBaseActivity() {
    @JvmField
    val galleryDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Filter of the current first-page load. When it is null, the next loadGallery creates a new
     * one and resets the paging date, which is why onFiltersChanged clears it. loadNewerMedia
     * copies its category and source lists into each newer-items request and reads capturedBefore
     * from it before paging forward.
     */
    @JvmField
    var mediaFilter: MediaFilter? = null
    /**
     * Used for the gallery link and by openCameraForGallery. The link is built only when this and
     * its id are non-null. openCameraForGallery reads name, features, permissions and
     * defaultBitrate through !!, so it must be set before that call.
     */
    @JvmField
    var company: Company? = null
    /**
     * The loaded gallery record. The options menu, the details result and the instructions dialog
     * read it with !! whenever selectedUserId is set, so those paths expect it to be filled by the
     * time they run.
     */
    @JvmField
    var gallery: Gallery? = null

    /**
     * Number of members the gallery is shared with. The Share menu item reads "edit members" when
     * it is above 0 and the plain share title otherwise. It is passed to the members screen and
     * refreshed from the 4005 and 4006 results.
     */
    @JvmField
    var sharedUserCount: Int = 0

    /**
     * The view currently shown: MONTHS, DAYS or ALL_ASSETS. It is null only until onCreate copies
     * it from GlobalData; setDateType keeps it, GlobalData and the tab selection in step.
     */
    @JvmField
    var dateType: GalleryDateType? = null

    /**
     * Counting to ensure that there aren't multiple loading operations running at the same time.
     */
    val loadingCounter = AtomicInteger(0)

    /**
     * Grid manager shared by DAYS and ALL_ASSETS, since both show mediaRecycler.
     * setupRecyclerLayouts creates it; onCreate then reads it with !! to build daysScrollListener,
     * so the layouts must be set up first.
     */
    var daysLayoutManager: GridLayoutManager? = null
    /**
     * Grid manager for monthsRecycler. Like the days manager, it must exist before
     * monthsScrollListener is created.
     */
    var monthsLayoutManager: GridLayoutManager? = null
    /**
     * Pager attached to mediaRecycler. loadGallery resets it to page 1, previousTotal 0 and
     * isLoading true before every first-page request.
     */
    var daysScrollListener: GalleryPageLoader? = null
    /**
     * Pager attached to monthsRecycler. loadMediaSummaries resets it the same way before
     * requesting page 1 of the summaries.
     */
    var monthsScrollListener: GalleryPageLoader? = null
    /**
     * Reset to 0 both when select mode starts and when it ends.
     */
    var refreshCounter = 0
    /**
     * Set when this screen changed the gallery (details edited, an item deleted, removed or added
     * elsewhere). The toolbar Home action then returns result 42 instead of the RESULT_OK preset
     * in onCreate.
     */
    var galleryChanged = false
    /**
     * While true, onCreateOptionsMenu hides every item. showMediaCollection clears it and
     * invalidates the menu, so the items appear once the first media page is shown.
     */
    var initialLoad = true
    /**
     * True only when the intent supplied a non-null "companyId" extra. An extra present with a
     * null value leaves it false.
     */
    @JvmField
    var companyIdProvided = false
    /** The user filter starts on the current user; a single-user company turns this off. */
    var defaultToCurrentUser = true
    /**
     * Set by a pull-to-refresh summaries load. While it is true and MONTHS is shown,
     * updateDateTypeViews runs the months shimmer.
     */
    @JvmField
    var monthsRefreshPending = false
    /**
     * Set by a pull-to-refresh media load. It drives the days shimmer in DAYS and the all-assets
     * shimmer in ALL_ASSETS, because both views come from the same request.
     */
    @JvmField
    var daysRefreshPending = false
    /**
     * Start time of the most recent loadGallery. The same value is handed to that request's
     * callback, so a reply can be matched against the latest request.
     */
    @JvmField
    var lastRequestTime: Long = 0

    /**
     * Read from the "galleryType" extra. FAVORITE_ASSETS and MY_UPLOADS change the filters, the
     * menus and the empty-state text; any other value, or none, is a normal gallery.
     */
    var galleryType: Gallery.Type? = null

    /**
     * Chooses whether the options menu offers Hide or Unhide for the gallery.
     */
    @JvmField
    var isHidden: Boolean = false

    /**
     * Cancelled in onDestroy when set, so it cannot run after the activity is gone.
     */
    @JvmField
    var pendingTimer: DeadlineCountDownTimer? = null

    /**
     * Read from the "LOCATION" extra when present.
     */
    var locationSource: String? = null
    /**
     * Copied from the GlobalData 4x grid mode. It selects 4 grid columns instead of 2, the wide
     * shimmer item layout and the tablet header gradient.
     */
    @JvmField
    var useWideLayout = false
    val addToGalleriesLauncher: ActivityResultLauncher<Intent>
    val moveToGalleriesLauncher: ActivityResultLauncher<Intent>
    /**
     * Launched for media selection; its result goes to GalleryActionListener built with the number
     * 5.
     */
    val mediaSelectLauncher: ActivityResultLauncher<Intent>
    /** The bulk notes screen; it answers 484848 once the notes are saved. */
    val bulkNotesLauncher: ActivityResultLauncher<Intent>
    /**
     * Receiver built with the number 6. It is registered for the download broadcast action in
     * onResume and unregistered in onPause, so it only receives while the screen is in the
     * foreground.
     */
    val downloadReceiver: UploadReceiver


    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and the init
     * block runs during construction, which satisfies that rule. Each launcher gets its own
     * GalleryActionListener number (2 details, 3 add, 4 move, 5 media select, 1 bulk notes) so a
     * single listener class can tell the results apart.
     */
    init {
        galleryDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryActionListener(this, 2)
        )
        addToGalleriesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryActionListener(this, 3)
        )
        moveToGalleriesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryActionListener(this, 4)
        )
        mediaSelectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryActionListener(this, 5)
        )
        bulkNotesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryActionListener(this, 1)
        )
        downloadReceiver = UploadReceiver(6, this)
    }

    /**
     * The progress overlay follows isLoading (GalleryLoadCallback clears it when a filter finds
     * nothing). The pull and the Refresh tap load the gallery again through loadNewerMedia.
     */
    final override fun setLoading(isLoading: Boolean) {
        setProgressVisible(isLoading)
    }

    /**
     * Reloads page one without a pull-to-refresh shimmer, since false leaves daysRefreshPending
     * untouched.
     */
    final override fun reloadMedia() {
        loadGallery(false)
    }

    /**
     * A missing adapter counts as zero items, so this is false before the first page has been
     * shown.
     */
    final override fun hasMediaItems(): Boolean = (binding.mediaRecycler.adapter?.itemCount ?: 0) > 0

    /**
     * My Uploads already limits the list to the current user's media, so the user filter is
     * offered everywhere else.
     */
    final override fun isUserFilterAvailable(): Boolean {
        return !this.isMyUploadsGallery()
    }

    /**
     * The Favorites gallery already shows only favorites, so the favorites-only filter is hidden
     * there.
     */
    final override fun isFavoritesFilterAvailable(): Boolean {
        return !this.isFavoritesGallery()
    }

    /**
     * Called after any filter change. Clearing mediaFilter makes loadGallery build a fresh filter,
     * so include and exclude source lists from a previous category do not carry over. The paging
     * date moves to the end of the chosen range, or to now when there is no range. Then the months
     * summaries and the media page are both reloaded.
     */
    final override fun onFiltersChanged() {
        this.mediaFilter = null

        val range = dateRange
        if (range != null) {
            this.setPagingDate(range.endDate)
        } else {
            this.setPagingDate(Date())
        }
        this.refreshMediaSummaries()
        // Locks the same monitor as the @Synchronized methods, so this load cannot interleave with
        // another loadGallery or with updateLoadingState.
        synchronized(this) {
            this.loadGallery(true)
        }
    }

    /**
     * True for the Favorites gallery only while a company is selected, and true for every gallery
     * that is neither Favorites nor My Uploads.
     */
    final override fun isAdvancedFilterAvailable(): Boolean {
        return ((this.isFavoritesGallery()
                && UnifiedChannelUtil.selectedCompany != null)) || !this.isMyUploadsGallery() && !this.isFavoritesGallery()
    }

    /**
     * Fetches items newer than the paging date and prepends them, instead of reloading. This needs
     * loadNewerEnabled and a first-page filter with a capturedBefore bound; otherwise the method
     * resets the paging date to now and does a full loadGallery. The reply is applied through
     * prependNewerMedia, which adds the count to newerItemCount.
     */
    final override fun loadNewerMedia(pullToRefresh: Boolean) {
        // && short-circuits, so mediaFilter is only dereferenced when loading newer items is
        // enabled.
        if (this.loadNewerEnabled && mediaFilter!!.capturedBefore != null) {
            // Without an adapter there is nothing to prepend to, and the call returns without
            // changing the loading state.
            if (binding.mediaRecycler.adapter == null) {
                return
            }
            binding.mediaRefresh.setRefreshing(true)
            // Adds one to loadingCounter, which the reply's callback is expected to pair with a
            // finishing call.
            updateLoadingState(false)

            // Builds a separate filter so the first-page filter keeps its own startIndex and date
            // bounds. Category and the source lists are copied from it, so newer items obey the
            // same imported or published rule.
            val filter = MediaFilter()
            val showFavorites: Boolean? =
                if (isFavoritesGallery() || this.favoritesOnly) true else null

            if (this.dateRange != null) {
                applyBeforeDateFilter(filter)
            }
            filter.createdByCurrentUser = isMyUploadsGallery()
            filter.excludeUnfavorited = showFavorites

            filter.companyId = selectedTagId
            filter.galleryId = selectedUserId
            filter.keywords = searchTerm
            filter.userIds = selectedItems
            filter.tags = selectedTags
            filter.category = mediaFilter!!.category
            filter.includeSources = mediaFilter!!.includeSources
            filter.excludeSources = mediaFilter!!.excludeSources
            filter.type = when (mediaType) {
                MediaType.ANY -> null
                else -> mediaType
            }
            // The same page size of 75 used by loadGallery and loadMediaSummaries.
            filter.pageSize = 75

            // Ascending order returns the items closest after the paging date first. Inside a
            // gallery, the added-date order uses the gallery's own added time; elsewhere it uses
            // creation time.
            filter.orderBy = if (selectedUserId == null) {
                if (dateSortType == DateSortType.ADDED_DATE) MediaCollectionOrderBy.CREATED_ASC else MediaCollectionOrderBy.CAPTURED_ASC
            } else {
                if (dateSortType == DateSortType.ADDED_DATE) MediaCollectionOrderBy.GALLERY_ADDED_ASC else MediaCollectionOrderBy.CAPTURED_ASC
            }
            //newerItemCount is the index of the last newer item we have
            filter.startIndex = newerItemCount

            if (this.pagingDate == null) {
                setPagingDate(null)
            }

            // Only one "after" bound is sent, matching the sort: creation time for ADDED_DATE,
            // capture time otherwise. The other bound is cleared. Example: newerItemCount starts
            // at 0 after loadGallery; after newer pages of 75 and 12 items, the next call asks for
            // startIndex 87 after the same paging date.
            if (dateSortType == DateSortType.ADDED_DATE) {
                filter.createdAfter = ISO_DATE_FORMAT.format(pagingDate)
                filter.capturedAfter = null
            } else {
                filter.capturedAfter = ISO_DATE_FORMAT.format(pagingDate)
                filter.createdAfter = null
            }

            // A gallery id routes the request through the gallery endpoint with its media
            // collection embedded; otherwise the plain media collection endpoint is used. Each
            // reply goes to a different callback.
            if (selectedUserId != null) {
                val request = GalleryRequest(
                    this, ApiEndpoint.GALLERY
                )
                request.setGalleryId(selectedUserId)
                request.setIncludeMediaCollection(true)
                request.setMediaFilter(filter)
                request.setIncludeMediaPlatformSupport(true)

                val apiRequest = ApiRequest(this)
                apiRequest.setRequestJson2(Gson().toJson(request))
                apiRequest.callEndpoint(
                    ApiEndpoint.GALLERY,
                    null, GalleryCallback(this)
                )
            } else {
                val request = MediaCollectionRequest(
                    this,
                    ApiEndpoint.GALLERY_MEDIA_COLLECTION
                )
                request.setFilter(filter)
                request.setIncludeMediaPlatformSupport(true)

                val apiRequest = ApiRequest(this)
                apiRequest.setRequestJson2(Gson().toJson(request))
                apiRequest.callEndpoint(
                    ApiEndpoint.GALLERY_MEDIA_COLLECTION,
                    null, NewerGalleryMediaCallback(this)
                )
            }
            return
        }
        // Fallback when newer paging is not possible: the whole list is reloaded from now.
        this.setPagingDate(Date())
        loadGallery(pullToRefresh)
    }

    /**
     * Collects the ids and tag names and hands them, together with the original Selectable lists,
     * to MediaTagsUpdateParser. The parser receives both the names sent to the server and the
     * objects it may need for an undo. An empty asset list returns before any analytics or
     * request. Only undo calls record the undo event.
     */
    fun updateMediaTags(
        assets: List<Asset>,
        tagsToAdd: ArrayList<Selectable>,
        tagsToRemove: ArrayList<Selectable>,
        isUndo: Boolean
    ) {
        val mediaIds = ArrayList<String>()
        for (asset in assets) {
            mediaIds.add(asset.id!!)
        }
        if (mediaIds.size == 0) {
            return
        }
        if (isUndo) {
            AppController.getInstance().trackEvent("Expert: Gallery - Undo Tags")
        }
        val addedNames = ArrayList<String>()
        for (selectable in tagsToAdd) {
            addedNames.add(selectable.selectableName)
        }
        val removedNames = ArrayList<String>()
        for (selectable in tagsToRemove) {
            removedNames.add(selectable.selectableName)
        }
        MediaTagsUpdateParser(this, mediaIds, addedNames, removedNames, assets, tagsToAdd, tagsToRemove, isUndo)
            .addAndRemoveTags(
                this, mediaIds, addedNames, removedNames,
                binding.toolbarLayout.progressBar
            )
    }

    /**
     * The menu's first item is hidden unless a gallery is open and MANAGE_MEDIA is held. Clicks go
     * to GalleryMenuItemListener built with the number 1.
     */
    fun showAddContentMenu(view: View) {
        AppController.getInstance().trackEvent("Expert: Gallery - Add Content")
        val menu = PopupMenu(this, view)
        menu.menuInflater.inflate(R.menu.menu_gallery_add_content, menu.menu)
        val item = menu.menu.getItem(0)
        item.isVisible = false
        if (selectedUserId != null && pendingItems.contains(CompanyPermission.MANAGE_MEDIA)) {
            item.isVisible = true
        }
        menu.setOnMenuItemClickListener(GalleryMenuItemListener(this, 1))
        menu.show()
    }

    /**
     * Order matters here. The intent extras set the gallery and company ids, the recycler layouts
     * are built before the page loaders that read them with !!, and both loaders exist before
     * refreshMediaSummaries and loadGallery reset their paging state. The date type is applied
     * before the first load, so the correct shimmer and list are visible when results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.debug(TAG, "Starting GalleryActivity")

        // The keyboard overlays the layout instead of resizing it.
        this.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        selectedUserId = getIntent().getStringExtra("galleryId")

        // Presets RESULT_OK with the gallery id, so leaving by Back still tells the caller which
        // gallery was viewed; Home replaces it with 42 when the gallery changed.
        val resultIntent = Intent()
        resultIntent.putExtra("galleryId", selectedUserId)
        this.setResult(Activity.RESULT_OK, resultIntent)

        if (getIntent().hasExtra("galleryType")) {
            this.galleryType = getIntent().getSerializableExtra("galleryType") as Gallery.Type?
        }

        if (getIntent().hasExtra("companyId")) {
            selectedTagId = getIntent().getStringExtra("companyId")
            if (selectedTagId != null) {
                this.companyIdProvided = true
            }
        }

        if (getIntent().hasExtra("LOCATION")) {
            this.locationSource = getIntent().getStringExtra("LOCATION")
        }


        // With neither a company nor a gallery in the intent, the globally selected company is
        // used. In single-user mode the user filter no longer starts on the current user.
        if (selectedTagId == null && selectedUserId == null) {
            val company = UnifiedChannelUtil.selectedCompany
            if (company != null) {
                selectedTagId = company.id
            }
            if (UnifiedChannelUtil.singleUserMode) {
                defaultToCurrentUser = false
            }
        }

        val name = getIntent().getStringExtra("galleryName")

        // Uses the intent's gallery name when given, otherwise the generic gallery title.
        if (name != null) {
            this.setGalleryTitle(name)
        } else {
            this.setGalleryTitle(getString(R.string.title_activity_gallery))
        }

        this.initToolbar(selectedUserId, false)

        // The date type control is a row of tabs, one per caption of gallery_dates in
        // GalleryDateType order; a tab choice goes to GalleryDateTypeListener.
        val dateTypeControl = binding.dateTypeControl as TabLayout
        // addTab with false does not select the tab, so building the row fires no selection.
        // setDateType later selects the tab at the saved type's position.
        val galleryDates = resources.getStringArray(R.array.gallery_dates)
        if (galleryDates != null && galleryDates.size != 0) {
            for (caption in galleryDates) {
                dateTypeControl.addTab(dateTypeControl.newTab().setText(caption), false)
            }
        }
        val dateTypeListener = GalleryDateTypeListener(this)
        // Every tab event is turned into a FilterItem of position and caption. A selection passes
        // true, the tab being left passes false, and a repeat tap passes true with the last flag
        // also true.
        dateTypeControl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                dateTypeListener.onSelected(FilterItem(tab.position, tab.text.toString()), true, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                dateTypeListener.onSelected(FilterItem(tab.position, tab.text.toString()), false, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                dateTypeListener.onSelected(FilterItem(tab.position, tab.text.toString()), true, true)
            }
        })
        // Pull-to-refresh on the media list uses listener number 0 and the months list uses 1.
        // setDateType sets the same pairs again when switching views.
        binding.mediaRefresh.setOnRefreshListener(GalleryActionListener(this, 0))

        binding.mediaRecycler.setHasFixedSize(false)

        // Must run before the page loaders below, which read daysLayoutManager and
        // monthsLayoutManager with !! and would throw if they were still null.
        this.setupRecyclerLayouts()

        applyToolbarBackground()

        binding.addContentFab.setOnClickListener(GalleryActionClickListener(this, 7))

        daysScrollListener = GalleryPageLoader(this, daysLayoutManager!!, 1)
        binding.mediaRecycler.addOnScrollListener(daysScrollListener!!)

        binding.monthsRefresh.setOnRefreshListener(GalleryActionListener(this, 1))

        binding.monthsRecycler.setHasFixedSize(false)

        monthsScrollListener = GalleryPageLoader(this, monthsLayoutManager!!, 0)
        binding.monthsRecycler.addOnScrollListener(monthsScrollListener!!)

        binding.addContentButton.setOnClickListener(this)
        ViewStyler.setPressedColors(binding.addContentButton, -722951, 16777215)

        val globalData = GlobalData.getInstance(this)
        // When GlobalData has no date type yet, it is restored from the "GALLERY_DATE_TYPE"
        // preference in "SP_NAME_MAIN". The default is the DAYS position, so a first launch opens
        // the day-grouped view.
        if (globalData.galleryDateType == null) {
            Logger.warn(
                "s",
                "Hundred dollars says this log statement never gets printed out!"
            )
            val preferences = globalData.context!!.getSharedPreferences("SP_NAME_MAIN", 0)
            val galleryDateType =
                preferences.getInt("GALLERY_DATE_TYPE", GalleryDateType.DAYS.position)
            Logger.debug(
                "s",
                "Getting galleryDateType from SP: $galleryDateType"
            )
            globalData.galleryDateType = GalleryDateType.Companion.fromPosition(galleryDateType)
        }
        // dateType is assigned before setDateType, so its "changed" check fails and nothing is
        // written back to preferences during startup; only the views and the tab are updated.
        this.dateType = globalData.galleryDateType
        this.setDateType(this.dateType!!)
        this.refreshMediaSummaries()
        synchronized(this) {
            this.loadGallery(true)
        }

        // The visit is only recorded inside a real gallery, not for the company-wide collection.
        val galleryId = selectedUserId
        if (galleryId != null) {
            AppHelper.recordGalleryVisit(this, galleryId)
        }

        setupClickListeners()

        // The upload bar starts visible only when the watcher's user has at least one upload
        // stored locally.
        setupUploadWatcher(selectedUserId, false)
        val watcher = this.uploadWatcher
        if (watcher != null) {
            watcher.enabled = true
            val hasUploads = Upload.getUploads(
                watcher.userId
            ).size > 0
            watcher.views.uploadBar.setVisibility(
                if (hasUploads) View.VISIBLE
                else View.GONE
            )
        }

        // Watches the shared asset list that other screens and the picker flows fill;
        // AssetObserver gets the number 1.
        sharedViewModel.assetList.observe(this, AssetObserver(this, 1))
    }

    /**
     * Turns the picked galleries and the selected assets into plain id lists for the add request.
     * The toolbar progress bar is the request's load indicator. An asset with a null id throws
     * before any request is sent.
     */
    fun addMediaToGalleries(
        selectedGalleries: ArrayList<Selectable>,
        selectedMedia: List<Asset>
    ) {
        Logger.debug(
            TAG,
            "addMediaToGalleries size=" + selectedGalleries.size
        )

        // List of galleries to add to
        val galleryIdList = ArrayList<String>()
        for (g in selectedGalleries) {
            galleryIdList.add(g.selectableId)
        }

        val mediaIds = ArrayList<String>()
        for (asset in selectedMedia) {
            mediaIds.add(asset.id!!)
        }

        // Initialize a back end call
        val callback = AddMediaToGalleriesCallback(this, mediaIds, galleryIdList, 1)
        val loadIndicator =
            binding.toolbarLayout.progressBar

        callback.addMediaToGalleriesService(this, galleryIdList, mediaIds, loadIndicator)
    }

    /**
     * Rebuilds both grids from the 4x grid setting. For example, wide mode gives 4 columns with
     * view_list_wide shimmer items, and compact mode gives 2 columns with view_list_compact. Each
     * grid gets a GallerySpanSizeLookup with the same column count, numbered 0 for days and 1 for
     * months.
     */
    fun setupRecyclerLayouts() {
        this.useWideLayout = GlobalData.getInstance(this).getGallery4xGridMode()

        val listItemLayout: Int =
            if (this.useWideLayout) R.layout.view_list_wide else R.layout.view_list_compact

        binding.allAssetsShimmer.setLayout(listItemLayout)
        binding.daysShimmer.setLayout(listItemLayout)
        binding.monthsShimmer.setLayout(listItemLayout)

        // Assign the span size.
        val spanSize: Int = if (this.useWideLayout) 4 else 2

        daysLayoutManager = GridLayoutManager(this, spanSize)
        binding.mediaRecycler.setLayoutManager(this.daysLayoutManager)
        daysLayoutManager!!.spanSizeLookup = GallerySpanSizeLookup(this, spanSize, 0)

        monthsLayoutManager = GridLayoutManager(this, spanSize)
        binding.monthsRecycler.setLayoutManager(this.monthsLayoutManager)
        monthsLayoutManager!!.spanSizeLookup = GallerySpanSizeLookup(this, spanSize, 1)
    }

    /**
     * The header gradient follows the layout width. When the branding colour resolves to a
     * non-zero value, it tints the gradient with SRC_ATOP, which keeps the gradient's shape and
     * alpha but replaces its colour.
     */
    fun applyToolbarBackground() {
        if (this.useWideLayout) {
            binding.headerBackground
                .setBackground(
                    this.getDrawable(R.drawable.gradient_year_header_tablet)
                )
        } else {
            binding.headerBackground
                .setBackground(
                    this.getDrawable(R.drawable.gradient_year_header)
                )
        }

        val brandingColor = this.getColor(BrandingSchema.getColorId("branding_color"))
        if (brandingColor != 0) {
            val paint = PorterDuffColorFilter(
                brandingColor,
                PorterDuff.Mode.SRC_ATOP
            )
            binding.headerBackground.background.setColorFilter(
                paint
            )
        }
    }

    /**
     * Each bulk action button gets a GalleryMenuClickListener numbered 0 to 6 in the order delete,
     * remove, move, edit, tag, add to gallery, download. The buttons also get the standard press
     * effect.
     */
    fun setupClickListeners() {
        binding.bulkDeleteButton.setOnClickListener(GalleryMenuClickListener(this, 0))
        binding.bulkRemoveButton.setOnClickListener(GalleryMenuClickListener(this, 1))
        binding.bulkMoveButton.setOnClickListener(GalleryMenuClickListener(this, 2))
        binding.bulkEditButton.setOnClickListener(GalleryMenuClickListener(this, 3))
        binding.bulkTagButton.setOnClickListener(GalleryMenuClickListener(this, 4))
        binding.bulkAddToGalleryButton.setOnClickListener(GalleryMenuClickListener(this, 5))
        binding.bulkDownloadButton.setOnClickListener(GalleryMenuClickListener(this, 6))
        ViewStyler.applyPressEffect(binding.bulkDeleteButton)
        ViewStyler.applyPressEffect(binding.bulkRemoveButton)
        ViewStyler.applyPressEffect(binding.bulkMoveButton)
        ViewStyler.applyPressEffect(binding.bulkTagButton)
        ViewStyler.applyPressEffect(binding.bulkAddToGalleryButton)
        ViewStyler.applyPressEffect(binding.bulkEditButton)
        ViewStyler.applyPressEffect(binding.bulkDownloadButton)
        if ((isMyUploadsGallery())) {
            binding.bulkTagButton.setVisibility(View.GONE)
        }

        // The tag button's final visibility depends only on EDIT_MEDIA_TAGS, so this check decides
        // the result even in My Uploads.
        if (pendingItems.contains(CompanyPermission.EDIT_MEDIA_TAGS)) {
            binding.bulkTagButton.setVisibility(View.VISIBLE)
        } else {
            binding.bulkTagButton.setVisibility(View.GONE)
        }
    }


    /**
     * Refreshes the instructions banner and the menu, which may have changed while another screen
     * was in front. It then starts listening for download broadcasts until onPause.
     */
    final override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "# in GalleryActivity.onResume")
        this.updateInstructions()
        invalidateOptionsMenu()

        val receiver = downloadReceiver
        if (receiver != null) {
            Logger.debug(TAG, "Registering download receiver")
            val filter = IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, filter)
        }
    }


    /**
     * Select mode is left on pause, so the bulk bar and the selection do not survive leaving the
     * screen. Unregistering is wrapped because LocalBroadcastManager may throw if the receiver was
     * never registered.
     */
    final override fun onPause() {
        Logger.debug(
            TAG, "# in GalleryActivity.onPause"
        )
        if (isBulkBarVisible()) {
            exitSelectMode()
        }

        val receiver = downloadReceiver
        if (receiver != null) {
            Logger.debug(
                TAG,
                "Going to unregister the download receiver"
            )
            try {
                LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver)
            } catch (ignore: Exception) {
                Logger.debug(TAG, "Receiver wasn't registered")
            }
        }

        super.onPause()
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    //   Gallery information actions
    //
    //////////////////////////////////////////////////////////////////////////////
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Every item is first hidden, then shown only when its rule holds. During the first load,
        // or while the bulk bar is visible, the method returns with all items hidden;
        // showMediaCollection and the select-mode methods invalidate the menu to rebuild it.
        getMenuInflater().inflate(R.menu.gallery, menu)
        val upload = menu.findItem(R.id.menu_gallery_upload)
        val select = menu.findItem(R.id.menu_gallery_select)
        val details = menu.findItem(R.id.menu_gallery_details)
        val favorite = menu.findItem(R.id.menu_gallery_favorite)
        val share = menu.findItem(R.id.menu_gallery_share)
        val copyLink = menu.findItem(R.id.menu_gallery_copy_link)
        val copyPublicLink = menu.findItem(R.id.menu_gallery_copy_public_link)
        val delete = menu.findItem(R.id.menu_gallery_delete)
        val hide = menu.findItem(R.id.menu_gallery_hide)
        val unhide = menu.findItem(R.id.menu_gallery_unhide)

        val uploadIcon =
            HeaderDrawable(this, R.string.icon_upload, this.getColor(R.color.white))
        upload.setIcon(uploadIcon)
        upload.isVisible = false
        select.isVisible = false
        details.isVisible = false
        favorite.isVisible = false
        share.isVisible = false
        copyLink.isVisible = false
        copyPublicLink.isVisible = false
        delete.isVisible = false
        hide.isVisible = false
        unhide.isVisible = false


        if (initialLoad) {
            //this is a hack to avoid showing menu items until the gallery API returns
            //the options menu gets invalidated when the gallery loads
            return true
        }

        if (isBulkBarVisible()) {
            return true
        }

        val currentCompany = UnifiedChannelUtil.selectedCompany
        // Hide and Unhide are offered inside a gallery only when there is no selected company or
        // it lacks MANAGE, and isHidden picks which one.
        if ((currentCompany == null || !currentCompany.hasCompanyPermission(CompanyPermission.MANAGE))
            && selectedUserId != null
        ) {
            if (isHidden) {
                unhide.isVisible = true
            } else {
                hide.isVisible = true
            }
        }

        // Upload needs MANAGE_MEDIA, or else a gallery that allows uploads.
        if (selectedUserId != null) {
            if (this.pendingItems.contains(CompanyPermission.MANAGE_MEDIA)) {
                upload.isVisible = true
            } else if (gallery!!.allowUpload) {
                upload.isVisible = true
            }
        }

        // Select is offered only when the grid has items and MONTHS is not shown. A gallery that
        // forbids download and share still allows it to users whose selected company has
        // MANAGE_GALLERIES.
        if (binding.mediaRecycler.adapter != null
            && binding.mediaRecycler.adapter!!.itemCount > 0
            && dateType != GalleryDateType.MONTHS
        ) {
            val gallery: BaseGallery? = this.gallery
            if (gallery != null && !gallery.allowDownloadAndShare) {
                val company = UnifiedChannelUtil.selectedCompany
                if (company != null
                    && company.hasCompanyPermission(CompanyPermission.MANAGE_GALLERIES)
                ) {
                    select.isVisible = true
                }
            } else {
                select.isVisible = true
            }
        }

        details.isVisible = (selectedUserId != null)

        // The favourite item's title toggles on the gallery's current favourite state.
        if (selectedUserId != null) {
            if (gallery!!.favorited) {
                favorite.setTitle(R.string.action_remove_favorite)
            } else {
                favorite.setTitle(R.string.action_favorite)
            }

            favorite.isVisible = true
        }


        copyLink.isVisible = (selectedUserId != null)

        // Copy public link needs MANAGE_GALLERIES and a public gallery.
        if (selectedUserId != null
            && pendingItems.contains(CompanyPermission.MANAGE_GALLERIES)
        ) {
            val gallery: BaseGallery? = this.gallery
            if (gallery != null && gallery.isPublic) {
                copyPublicLink.isVisible = true
            }
        }


        // Share and Delete need MANAGE_GALLERIES inside a gallery. The delete title is coloured
        // red across its whole length with a span.
        if (selectedUserId != null
            && pendingItems.contains(CompanyPermission.MANAGE_GALLERIES)
        ) {
            if (gallery != null && sharedUserCount > 0) {
                share.setTitle(R.string.menu_edit_members)
            } else {
                share.setTitle(R.string.menu_gallery_share)
            }
            share.isVisible = true

            val deleteTitle = SpannableString(getString(R.string.menu_delete_gallery))
            deleteTitle.setSpan(
                ForegroundColorSpan(Color.RED),
                0,
                deleteTitle.length,
                0
            )
            delete.setTitle(deleteTitle)
            delete.isVisible = true
        }

        return true
    }

    /**
     * Always returns true, so every item counts as handled here, including ids not matched below.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Home returns 42 with the gallery id when something changed here. It only navigates back
        // while the progress overlay is hidden, so leaving is blocked during an operation that
        // shows it.
        if (id == android.R.id.home) {
            if (galleryChanged) {
                val resultIntent = Intent()
                resultIntent.putExtra("galleryId", selectedUserId)
                this.setResult(42, resultIntent)
            }
            if (binding.progressOverlay.getVisibility() == View.GONE) {
                this.onBackPressed()
            }
        } else if (id == R.id.menu_gallery_details) {
            val detailsData = HashMap<String, String?>()
            detailsData["galleryId"] = selectedUserId
            detailsData["galleryName"] = gallery!!.name
            AppController.getInstance().trackEventWithProperties("Expert: Gallery Details", detailsData)

            var detailsIntent =
                Intent(
                    this,
                    GalleryDetailActivity::class.java
                )

            // Users with MANAGE_GALLERIES get the editable details screen. Its request code 4006
            // is the one onActivityResult reads the edited name, description, instructions and
            // flags from.
            if (this.pendingItems.contains(CompanyPermission.MANAGE_GALLERIES)) {
                detailsIntent = Intent(
                    this,
                    EditGalleryDetailActivity::class.java
                )
            }
            detailsIntent.putExtra("galleryId", gallery!!.selectableId)
            detailsIntent.putExtra(
                "galleryPublicGalleries",
                this.companyFeatures.contains(CompanyFeature.PUBLIC_GALLERIES)
            )
            detailsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            this.startActivityForResult(detailsIntent, 4006)
        } else if (id == R.id.menu_gallery_favorite) {
            // The favourite toggle runs in a coroutine on the main dispatcher through
            // GalleryActionHandler number 0.
            GlobalScope.async(Dispatchers.Main, CoroutineStart.DEFAULT, GalleryActionHandler(this, 0))
        } else if (id == R.id.menu_gallery_select) {
            this.enterSelectMode("Expert: Gallery - Select Multiple", null)
        } else if (id == R.id.menu_gallery_share) {
            AppController.getInstance()
                .trackEvent("Expert: Share Gallery")

            val sharingIntent =
                Intent(
                    this,
                    GalleryMembersActivity::class.java
                )
            sharingIntent.putExtra("companyId", selectedTagId)
            sharingIntent.putExtra("galleryId", selectedUserId)
            sharingIntent.putExtra("sharedUserCount", sharedUserCount)

            // Request code 4005 makes onActivityResult copy the returned sharedUserCount.
            this.startActivityForResult(sharingIntent, 4005)
        } else if (id == R.id.menu_gallery_copy_link) {
            val gallery: BaseGallery? = this.gallery
            // Builds the in-app link from the production endpoint string plus
            // /app/company/<company id>/galleries/<gallery id>. Nothing is copied unless both ids
            // are present.
            if (gallery != null && gallery.id != null) {
                val company = this.company
                if (company != null && company.id != null) {
                    val companyId = this.company!!.id

                    val galleryId = this.gallery!!.id

                    val baseUrl = getString(R.string.url_endpoint_production)
                    val link = StringFormatter.newBuilder(baseUrl)
                        .append("/app/company/$companyId/galleries/$galleryId")
                        .toString()


                    val clipboard =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(getString(R.string.copy_link_title), link)
                    clipboard.setPrimaryClip(clip)

                    AppController.getInstance().trackEvent("Expert: Gallery - Copy Gallery Link")

                    val view = findViewById<View>(android.R.id.content)
                    val message = getString(R.string.shared_link_copied)
                    val color = view.context.getColor(R.color.snackbar_icon_green)
                    val copiedBar = Snackbar.make(view, message, -1)
                    StringFormatter.addSnackbarIcon(copiedBar.view, R.drawable.snackbar_check_icon)
                        .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                    copiedBar.show()
                }
            }
        } else if (id == R.id.menu_gallery_copy_public_link) {
            val gallery: BaseGallery? = this.gallery
            // Copies the server-provided public URL as it is. Nothing happens unless the gallery
            // is public and its public settings carry a URL.
            if (gallery != null && gallery.isPublic
                && this.gallery!!.publicSettings != null && this.gallery!!.publicSettings.url != null
            ) {
                val link = this.gallery!!.publicSettings.url

                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(getString(R.string.copy_link_title), link)
                clipboard.setPrimaryClip(clip)

                AppController.getInstance().trackEvent("Expert: Gallery - Copy Public Gallery Link")

                val view = findViewById<View>(android.R.id.content)
                val message = getString(R.string.shared_link_copied)
                val color = view.context.getColor(R.color.snackbar_icon_green)
                val copiedBar = Snackbar.make(view, message, -1)
                StringFormatter.addSnackbarIcon(copiedBar.view, R.drawable.snackbar_check_icon)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                copiedBar.show()
            }
        } else if (id == R.id.menu_gallery_upload) {
            val menuButtonView = findViewById<View>(R.id.menu_gallery_upload)
            this.showAddContentMenu(menuButtonView)
        } else if (id == R.id.menu_gallery_delete) {
            AppController.getInstance()
                .trackEvent("Expert: Delete Gallery")

            // The delete confirmation cannot be dismissed by tapping outside. Its confirm button
            // uses GalleryDialogClickListener number 1, while the hide dialog uses number 0.
            val deleteWarning =
                AlertDialog.Builder(
                    this,
                    R.style.AppAlertDialog
                )
            deleteWarning.setCancelable(false)
            deleteWarning.setTitle(getString(R.string.gallery_delete_title))
            deleteWarning.setMessage(getString(R.string.gallery_delete_message))
            deleteWarning.setPositiveButton(
                getString(R.string.gallery_delete_confirm), GalleryDialogClickListener(
                    this,
                    1
                )
            )
            deleteWarning.setNegativeButton(
                getString(R.string.cancel),
                ExpertDialogClickListener(7)
            )
            deleteWarning.show()
        } else if (id == R.id.menu_gallery_hide) {
            AppController.getInstance()
                .trackEvent("Expert: Gallery - Hide Gallery")
            this.showHideGalleryDialog(true)
        } else if (id == R.id.menu_gallery_unhide) {
            AppController.getInstance()
                .trackEvent("Expert: Gallery - Unhide Gallery")
            this.showHideGalleryDialog(false)
        }
        return true
    }

    /**
     * @param hidden true if the user is hiding a gallery, false if they are unhiding a gallery
     */
    fun showHideGalleryDialog(hidden: Boolean) {
        val alertTitle: String
        val alertMsg: String
        val alertYesButtonText: String

        // Only the texts differ between hiding and unhiding. Both confirm through
        // GalleryDialogClickListener number 0, which gets no flag, and the dialog cannot be
        // cancelled by tapping outside.
        if (hidden) {
            alertTitle = getString(R.string.title_hide_gallery)
            alertMsg = getString(R.string.msg_hide_gallery)
            alertYesButtonText = getString(R.string.button_text_hide_gallery)
        } else {
            alertTitle = getString(R.string.title_unhide_gallery)
            alertMsg = getString(R.string.msg_unhide_gallery)
            alertYesButtonText = getString(R.string.button_text_unhide_gallery)
        }


        val notConnWarn = AlertDialog.Builder(this, R.style.AppAlertDialog)
        notConnWarn.setCancelable(false)
        notConnWarn.setTitle(alertTitle)
        notConnWarn.setMessage(alertMsg)
        notConnWarn.setPositiveButton(alertYesButtonText, GalleryDialogClickListener(this, 0))
        notConnWarn.setNegativeButton(
            getString(R.string.cancel),
            ExpertDialogClickListener(8)
        )
        notConnWarn.show()
    }

    /**
     * Persists the type to GlobalData and the "GALLERY_DATE_TYPE" preference only when it actually
     * changes, then shows the matching list and refresh view and selects the tab at the type's
     * position. Each branch reruns the empty-state check for the list it reveals, so switching to
     * an empty view shows the empty message and a non-empty one hides it.
     */
    fun setDateType(type: GalleryDateType) {
        if (dateType != type) {
            val globalData = GlobalData.getInstance(this)
            globalData.galleryDateType = type
            Logger.putInt(globalData.context, type.position, "GALLERY_DATE_TYPE")
        }
        dateType = type
        (binding.dateTypeControl as TabLayout).getTabAt(type.position)?.select()
        when (dateType) {
            // MONTHS shows the summaries list and hides the media list.
            GalleryDateType.MONTHS -> {
                binding.monthsRefresh.setOnRefreshListener(GalleryActionListener(this, 1))
                binding.monthsRefresh.visibility = View.VISIBLE
                binding.mediaRefresh.visibility = View.GONE
                val adapter = binding.monthsRecycler.adapter
                if (adapter != null && adapter.itemCount == 0) {
                    showEmptyState()
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }

            // DAYS and ALL_ASSETS both use mediaRecycler and only flip the adapter's isGrouped
            // flag, so switching between them needs no new request.
            GalleryDateType.DAYS -> {
                binding.monthsRefresh.visibility = View.GONE
                binding.mediaRefresh.setOnRefreshListener(GalleryActionListener(this, 0))
                binding.mediaRefresh.visibility = View.VISIBLE
                if (binding.mediaRecycler.adapter != null) {
                    // When switching to days or all assets, the list shown switches between the
                    // grouped and the flat one, and the position is converted for the new view so
                    // the same content stays in place. -1 means there is no matching
                    // position, and then the list is not scrolled.
                    val firstVisible = daysLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                    // The first fully visible position is read before isGrouped changes, because
                    // convertPosition translates it from the old layout.
                    val mediaAdapter = binding.mediaRecycler.adapter as GalleryMediaAdapter
                    val position = mediaAdapter.convertPosition(firstVisible, true)
                    mediaAdapter.isGrouped = true
                    mediaAdapter.notifyDataSetChanged()
                    if (position != -1) {
                        binding.mediaRecycler.scrollToPosition(position)
                    }
                }
                val adapter = binding.mediaRecycler.adapter
                if (adapter != null && adapter.itemCount == 0) {
                    showEmptyState()
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }

            GalleryDateType.ALL_ASSETS -> {
                binding.monthsRefresh.visibility = View.GONE
                binding.mediaRefresh.setOnRefreshListener(GalleryActionListener(this, 0))
                binding.mediaRefresh.visibility = View.VISIBLE
                if (binding.mediaRecycler.adapter != null) {
                    val firstVisible = daysLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                    val mediaAdapter = binding.mediaRecycler.adapter as GalleryMediaAdapter
                    val position = mediaAdapter.convertPosition(firstVisible, false)
                    mediaAdapter.isGrouped = false
                    mediaAdapter.notifyDataSetChanged()
                    if (position != -1) {
                        binding.mediaRecycler.scrollToPosition(position)
                    }
                }
                val adapter = binding.mediaRecycler.adapter
                if (adapter != null && adapter.itemCount == 0) {
                    showEmptyState()
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }

            else -> {}
        }
        updateDateTypeViews()
        invalidateOptionsMenu()
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    //   Backend work functions
    //
    //////////////////////////////////////////////////////////////////////////////
    @Synchronized
    fun refreshMediaSummaries() {
        // A summaries reload that always counts as pull-to-refresh, so the months shimmer starts.
        this.loadMediaSummaries(true)
    }

    /**
     * Clears the months adapter's labels and summaries before the new page 1 arrives.
     * populateDateHeaders adds a header only for labels not yet seen, so leftovers would suppress
     * headers. It also resets the months pager and counts one pending load.
     */
    @Synchronized
    fun loadMediaSummaries(pullToRefresh: Boolean) {
        val adapter = binding.monthsRecycler.adapter as DateHeaderAdapter?
        if (adapter != null) {
            adapter.headerLabels.clear()
            adapter.summaries.clear()
        }

        monthsScrollListener!!.currentPage = 1
        monthsScrollListener!!.previousTotal = 0
        monthsScrollListener!!.isLoading = true

        this.updateLoadingState(false)
        val galleryFilter = MediaSummaryByDateFilter()

        // My Uploads limits summaries to the current user's media, as loadGallery does for the
        // grid.
        if (this.isMyUploadsGallery()) {
            galleryFilter.createdByCurrentUser = true
        }

        galleryFilter.companyId = selectedTagId
        galleryFilter.galleryId = selectedUserId
        if (searchTerm != null) {
            galleryFilter.keywords = searchTerm
        }
        galleryFilter.orderBy = getOrderBy()

        // Sends the device's current UTC offset, formatted with pattern ZZZZZ under an English
        // locale so that the offset text does not depend on the user's locale.
        val formatter = SimpleDateFormat("ZZZZZ", Locale.ENGLISH)
        val tz = formatter.format(Date())
        galleryFilter.timezone = tz
        if (selectedItems != null) {
            galleryFilter.userIds = selectedItems
        }
        if (selectedTags != null) {
            galleryFilter.tags = selectedTags
        }
        galleryFilter.type = when (mediaType) {
            MediaType.ANY -> null
            else -> mediaType
        }
        if (this.isFavoritesGallery()
            || this.favoritesOnly
        ) {
            galleryFilter.excludeUnfavorited = true
        }
        // The range goes into created bounds for ADDED_DATE and into captured bounds otherwise,
        // with the unused pair cleared, in line with how the grid is sorted.
        val range = this.dateRange
        if (range != null) {
            if (dateSortType == DateSortType.ADDED_DATE) {
                galleryFilter.createdAfter =
                    ISO_DATE_FORMAT.format(range.startDate)
                galleryFilter.createdBefore =
                    ISO_DATE_FORMAT.format(dateRange!!.endDate)
                galleryFilter.capturedAfter = null
                galleryFilter.capturedBefore = null
            } else {
                galleryFilter.capturedAfter =
                    ISO_DATE_FORMAT.format(
                        range.startDate
                    )
                galleryFilter.capturedBefore =
                    ISO_DATE_FORMAT.format(
                        this.dateRange!!.endDate
                    )
                galleryFilter.createdAfter = null
                galleryFilter.createdBefore = null
            }
        }

        // Only a pull-to-refresh marks the months refresh as pending and starts its shimmer.
        if (pullToRefresh) {
            this.monthsRefreshPending = true
            this.updateDateTypeViews()
        }

        // Summaries always start at page 1, with the same page size of 75 as the media requests.
        galleryFilter.page = 1
        galleryFilter.pageSize = 75

        val request =
            MediaSummaryByDateRequest(
                this,
                ApiEndpoint.MEDIA_SUMMARY_BY_DATE_COLLECTION
            )

        request.setMediaSummaryByDateFilter(galleryFilter)

        val apiRequest = ApiRequest(this)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(ApiEndpoint.MEDIA_SUMMARY_BY_DATE_COLLECTION, null, MediaSummaryCallback(this))
    }

    @Synchronized
    fun loadGallery(pullToRefresh: Boolean) {
        Logger.debug(TAG, "in getGallery")

        this.updateLoadingState(false)
        val requestTime = System.currentTimeMillis()
        lastRequestTime = requestTime

        // A new filter also resets the paging date to the end of the range, or to now, so paging
        // starts from the newest end.
        if (this.mediaFilter == null) {
            this.mediaFilter = MediaFilter()
            val range = dateRange
            if (range != null) {
                this.setPagingDate(range.endDate)
            } else {
                this.setPagingDate(Date())
            }
        }

        if (this.dateRange != null) {
            applyAfterDateFilter(this.mediaFilter!!)
        }

        val showFavorites: Boolean? = if (this.isFavoritesGallery() || this.favoritesOnly) true else null

        val category = this.category
        var galleryCategory: String? = null
        // An IMPORT category adds "GalleryPublish" to the excluded sources and a PUBLISHED
        // category adds it to the included sources. Any other category is sent by its name, and no
        // category leaves it null.
        if (category != null) {
            if (category == Category.IMPORT) {
                val excludeCategories = ArrayList<String>()
                excludeCategories.add("GalleryPublish")
                mediaFilter!!.excludeSources = excludeCategories
                galleryCategory = Category.IMPORT.name
            } else if (category == Category.PUBLISHED) {
                val includeCategories = ArrayList<String>()
                includeCategories.add("GalleryPublish")
                mediaFilter!!.includeSources = includeCategories
                galleryCategory = Category.IMPORT.name
            } else {
                galleryCategory = category.name
            }
        }

        mediaFilter!!.createdByCurrentUser = isMyUploadsGallery()
        mediaFilter!!.excludeUnfavorited = showFavorites

        mediaFilter!!.companyId = selectedTagId
        mediaFilter!!.galleryId = selectedUserId
        mediaFilter!!.keywords = searchTerm
        mediaFilter!!.userIds = selectedItems
        mediaFilter!!.tags = selectedTags
        mediaFilter!!.category = galleryCategory
        mediaFilter!!.type = when (mediaType) {
            MediaType.ANY -> null
            else -> mediaType
        }
        mediaFilter!!.pageSize = 75

        mediaFilter!!.orderBy = getOrderBy()


        // A full load starts over, so the counts of prepended newer items and recent items return
        // to 0, and the first request asks from index 0.
        this.newerItemCount = 0
        this.recentCount = 0
        mediaFilter!!.startIndex = 0

        // Date bounds for the current page are applied after startIndex is reset, just before the
        // pager is reset.
        this.applyPageDateFilter(mediaFilter!!)

        daysScrollListener!!.currentPage = 1
        daysScrollListener!!.previousTotal = 0
        daysScrollListener!!.isLoading = true

        if (pullToRefresh) {
            daysRefreshPending = true
            this.updateDateTypeViews()
        }

        // A gallery id selects the gallery endpoint with the media collection embedded and
        // GalleryLoadCallback. Without one, the collection endpoint and MyUploadsCallback are
        // used. Both callbacks get requestTime.
        if (selectedUserId != null) {
            val request =
                GalleryRequest(this, ApiEndpoint.GALLERY)
            request.setGalleryId(selectedUserId)
            request.setIncludeMediaCollection(true)
            request.setMediaFilter(mediaFilter)
            request.setIncludeMediaPlatformSupport(true)

            val apiRequest = ApiRequest(this)
            apiRequest.setRequestJson2(Gson().toJson(request))
            apiRequest.callEndpoint(
                ApiEndpoint.GALLERY,
                null, GalleryLoadCallback(
                    this,
                    requestTime
                )
            )
        } else {
            val request = MediaCollectionRequest(
                this,
                ApiEndpoint.GALLERY_MEDIA_COLLECTION
            )
            request.setFilter(mediaFilter)
            request.setIncludeMediaPlatformSupport(true)

            val apiRequest = ApiRequest(this)
            apiRequest.setRequestJson2(Gson().toJson(request))
            apiRequest.callEndpoint(
                ApiEndpoint.GALLERY_MEDIA_COLLECTION,
                null, MyUploadsCallback(
                    this,
                    requestTime
                )
            )
        }
    }

    /**
     * Downloads the selected items in bulk. It registers a receiver for download broadcasts on a
     * GalleryDownloadTask, shows a non-cancelable progress dialog, and then, for each asset,
     * either reuses a file already on the device or queues a new download. The task's group is
     * then stored in GlobalData, and a one-second poll timer is started. Nothing happens without
     * an adapter or a selection.
     */
    fun startBulkDownload() {
        if (binding.mediaRecycler.adapter as GalleryMediaAdapter? == null) {
            return
        }
        // The selection lives in the adapter class's shared selectedItems map, not in this adapter
        // instance.
        val mediaList = ArrayList(
            GalleryMediaAdapter.selectedItems.values
        )

        if (mediaList.isEmpty()) {
            return
        }

        AppController.getInstance()
            .trackEventWithProperties(
                "Expert: Gallery - Bulk Download - Start",
                Collections.singletonMap("count", mediaList.size.toString())
            )

        val gallery: BaseGallery? = this.gallery
        val galleryName: String?
        if (gallery == null) {
            galleryName = getString(R.string.gallery_name_unknown)
        } else {
            galleryName = gallery.name
        }
        // The selected items are placed in the shared asset list as well as handed to the task.
        sharedViewModel.assetList.value = mediaList

        val downloadTask = GalleryDownloadTask(
            this, mediaList, selectedUserId,
            galleryName
        )
        Logger.debug("k", "Starting download for " + mediaList.size + " assets")
        // This receiver belongs to the task, not to the activity's own downloadReceiver, and is
        // registered here right away, so broadcasts sent in the loop below already reach it.
        downloadTask.receiver = UploadReceiver(2, downloadTask)
        val filter = IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadTask.receiver, filter)
        Logger.debug("k", "Showing the download dialog")

        // Inflate the download dialog and bind its views, remembering which view is missing
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_gallery_download, null, false)
        // Each successful lookup moves missingId on to the next view, so if a lookup fails, the
        // exception at the end names the first view the dialog layout lacks.
        var missingId = R.id.downloadDialogIcon
        if (ViewBindings.findChildViewById<FontIcon>(view, R.id.downloadDialogIcon) as FontIcon? != null) {
            missingId = R.id.cancelButton
            val closeButton = ViewBindings.findChildViewById<FrameLayout>(view, R.id.cancelButton) as FrameLayout?
            if (closeButton != null) {
                missingId = R.id.downloadTitleText
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.downloadTitleText) as TextView?
                if (titleText != null) {
                    missingId = R.id.downloadItemsGrid
                    val itemsGrid = ViewBindings.findChildViewById<GridLayout>(view, R.id.downloadItemsGrid) as GridLayout?
                    if (itemsGrid != null) {
                        missingId = R.id.downloadLastRowGrid
                        val lastRowGrid = ViewBindings.findChildViewById<GridLayout>(view, R.id.downloadLastRowGrid) as GridLayout?
                        if (lastRowGrid != null) {
                            val root = view as LinearLayout
                            missingId = R.id.downloadFooterLayout
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.downloadFooterLayout) as LinearLayout? != null) {
                                missingId = R.id.downloadFooterButton
                                val footerButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.downloadFooterButton) as LinearLayout?
                                if (footerButton != null) {
                                    downloadTask.viewHolder = DownloadViewHolder(
                                        root, closeButton, titleText, itemsGrid, lastRowGrid, footerButton, 13
                                    )
                                    // The cancel and dismiss handlers and both buttons' click
                                    // listeners all report to the same task. The footer button and
                                    // the close button get CancelClickListener numbers 0 and 1.
                                    val dialog = Dialog(this, R.style.DownloadDialog)
                                    downloadTask.dialog = dialog
                                    dialog.setOnCancelListener(CancelHandler(0, downloadTask))
                                    downloadTask.dialog.setOnDismissListener(DismissListener(0, downloadTask))
                                    (downloadTask.viewHolder.footerButton as LinearLayout)
                                        .setOnClickListener(CancelClickListener(downloadTask, 0))
                                    (downloadTask.viewHolder.closeButton as FrameLayout)
                                        .setOnClickListener(CancelClickListener(downloadTask, 1))
                                    ViewStyler.setPressedColors(
                                        downloadTask.viewHolder.closeButton as FrameLayout,
                                        -2130706433,
                                        0
                                    )
                                    downloadTask.dialog.setContentView(downloadTask.viewHolder.root as LinearLayout)
                                    val dialogRoot = downloadTask.viewHolder.root
                                    if (dialogRoot != null) {
                                        ViewCompat.setOnApplyWindowInsetsListener(dialogRoot, InsetsListener(10))
                                    }
                                    val dialogWindow = downloadTask.dialog.window
                                    if (dialogWindow != null) {
                                        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                        // From API 35 the status bar colour is applied through an
                                        // insets listener on the dialog's decor view; on older
                                        // versions it is set directly on the window.
                                        if (Build.VERSION.SDK_INT >= 35) {
                                            dialogWindow.decorView
                                                .setOnApplyWindowInsetsListener(StatusBarInsetsListener(-16777216))
                                        } else {
                                            dialogWindow.statusBarColor = -16777216
                                        }
                                    }
                                    downloadTask.dialog.setCancelable(false)
                                    downloadTask.dialog.show()
                                    Logger.debug("k", "Showing the download file view")
                                    // Schedules DownloadService's job before the per-item work
                                    // starts.
                                    DownloadService.scheduleJob(this)

                                    // Items of an incomplete last row go into their own grid
                                    val remainder: Int
                                    // With more than three items, the leftovers of size % 3 go
                                    // into their own grid. For example, 8 items give remainder 2,
                                    // so indices 6 and 7 go into lastRowGrid and indices 0 to 5
                                    // into itemsGrid. With 3 or fewer items the remainder is 0 and
                                    // all go into itemsGrid.
                                    if (mediaList.size > 3) {
                                        remainder = mediaList.size % 3
                                        (downloadTask.viewHolder.lastRowGrid as GridLayout).visibility = View.VISIBLE
                                    } else {
                                        remainder = 0
                                    }
                                    var index = 0
                                    while (index < mediaList.size) {
                                        // Each entry is turned into an Asset through
                                        // AssetInterface. Only assets with an id are looked up on
                                        // the device.
                                        val asset = (mediaList[index] as AssetInterface).getAsset(this)
                                        val uri: Uri? = if (asset.id != null) {
                                            MediaUtils.findExistingMediaUri(downloadTask.host as ReskinBaseActivity, asset.id)
                                        } else {
                                            null
                                        }
                                        val uiItems = downloadTask.uiItems
                                        // An existing file is not downloaded again. A completed
                                        // download record is built from its uri, its view is bound
                                        // and reset, a completion broadcast carrying its download
                                        // and asset ids is sent at once, and the asset is marked
                                        // as downloaded.
                                        if (uri != null) {
                                            Logger.debug("k", "Asset is already downloaded")
                                            val download = downloadTask.createGalleryDownload(asset, uri)
                                            downloadTask.group.add(download)
                                            val itemView = GalleryDownloadView(this)
                                            if (remainder != 0 && index >= mediaList.size - remainder) {
                                                (downloadTask.viewHolder.lastRowGrid as GridLayout).addView(itemView)
                                            } else {
                                                (downloadTask.viewHolder.itemsGrid as GridLayout).addView(itemView)
                                            }
                                            itemView.bindDownload(download)
                                            uiItems.add(itemView)
                                            DownloadJob.trackDownloadEvent("Expert: Asset - Bulk Download - Start", download)
                                            itemView.resetView()
                                            Logger.debug(
                                                "k",
                                                "Sending broadcast that download is complete, downloadId = 0, assetId = "
                                                        + download.assetId
                                            )
                                            val intent = Intent("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")
                                                .putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", true)
                                                .putExtra(
                                                    "com.lornera.greenfly.BROADCAST_DOWNLOAD_ID",
                                                    download.downloadId
                                                )
                                                .putExtra(
                                                    "com.lornera.greenfly.BROADCAST_ASSET_ID",
                                                    download.assetId
                                                )
                                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                            ShareActions.markMediaAsDownloaded(this, download.assetId, download.galleryId)
                                        } else {
                                            // Otherwise the file name is built from the asset, the
                                            // download is queued with it, and the returned id is
                                            // stored in the group entry that the poll timer and
                                            // the receiver follow.
                                            val fileName = DownloadJob.buildFilename(asset)
                                            val download = downloadTask.buildGalleryDownload(
                                                asset,
                                                downloadTask.enqueueDownload(asset, fileName),
                                                fileName
                                            )
                                            downloadTask.group.add(download)
                                            val itemView = GalleryDownloadView(this)
                                            if (remainder != 0 && index >= mediaList.size - remainder) {
                                                (downloadTask.viewHolder.lastRowGrid as GridLayout).addView(itemView)
                                            } else {
                                                (downloadTask.viewHolder.itemsGrid as GridLayout).addView(itemView)
                                            }
                                            itemView.bindDownload(download)
                                            uiItems.add(itemView)
                                            DownloadJob.trackDownloadEvent("Expert: Asset - Bulk Download - Start", download)
                                        }
                                        index++
                                    }
                                    // Adds this task's group to the list GlobalData holds and
                                    // stores the list back.
                                    val groups = GlobalData.getInstance(this).getGalleryDownloadGroups()!!
                                    (groups.get() as MutableList<GalleryDownloadGroup>).add(downloadTask.group)
                                    GlobalData.getInstance(this).setGalleryDownloadGroups(groups)
                                    // The title uses the single-item string for one item and the
                                    // plural string with the count otherwise.
                                    if (mediaList.size == 1) {
                                        (downloadTask.viewHolder.titleText as TextView).text = getString(R.string.gallery_download_title_single, 1)
                                    } else {
                                        (downloadTask.viewHolder.titleText as TextView).text =
                                            getString(R.string.gallery_download_title_multiple, mediaList.size)
                                    }
                                    // Polling starts immediately and repeats every 1000 ms. The
                                    // timer is kept on the task so that the task can stop it.
                                    val timer = Timer()
                                    downloadTask.pollTimer = timer
                                    timer.schedule(DownloadPollingTask(0, downloadTask), 0L, 1000L)
                                    // Select mode ends once the download has started, which also
                                    // clears the selection.
                                    if (isBulkBarVisible()) {
                                        exitSelectMode()
                                    }
                                    NotificationNagHelper(this).showNag(NotificationNag.Type.GALLERY_VIEWED)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a dialog view is missing; the message carries that view's resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Taps on the instructions banner open the instructions dialog; the load-more view opens the
     * add-content menu anchored on itself.
     */
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.gallery_viewer_instructions_container) {
            AppController.getInstance()
                .trackEvent("Expert: Gallery - Tap to View Instructions")
            showInstructionsDialog()
        } else if (id == R.id.gallery_load_more) {
            showAddContentMenu(v)
        }
    }

    /**
     * Does nothing once the activity is finishing, so late replies do not touch the overlay.
     */
    fun setProgressVisible(visible: Boolean) {
        if (!this.isFinishing()) {
            try {
                binding.progressOverlay
                    .setVisibility(
                        if (visible) View.VISIBLE
                        else View.GONE
                    )
            } catch (ex: Exception) {
            }
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Logger.debug(
            TAG, "onRequestPermissionsResult"
        )
        // After the storage permission prompt with request code 157, the bulk download starts
        // again if nothing is still missing; otherwise the permissions are requested again.
        if (requestCode == 157) {
            val missingPermissions =
                AppHelper.getMissingStoragePermissions(this, true)
            if (missingPermissions.size == 0) {
                this.startBulkDownload()
            } else {
                AppHelper.requestStoragePermissions(this)
            }
        }
    }


    /**
     * Handles results from screens started with startActivityForResult. 4002 returns from item
     * screens, with changed items in the shared asset list and a result code for delete, remove or
     * add. 4005 brings the member count, 4004 media to add to this gallery, and 4006 edited
     * gallery details. The options menu is closed at the end in every case.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        Logger.debug(
            TAG, "GalleryActivity.onActivityResult : $requestCode : $resultCode : "
        )

        // Local to this method; it shadows the inherited recentCount and only feeds
        // addAssetsToGallery.
        var recentCount = 0
        if (requestCode == 4002) {
            if (binding.mediaRecycler.adapter != null) {
                val removedFavs = ArrayList<String>()
                // Every changed item is replaced in the adapter. Only in the Favorites gallery or
                // with favorites-only on are items whose favourite flag changed to false collected
                // for removal. For example, an item unfavorited on its detail screen leaves the
                // Favorites list, while one that was favorited again stays.
                for (media in (sharedViewModel.assetList.value ?: emptyList()).filterIsInstance<GalleryMedia>()
                ) {
                    (binding.mediaRecycler.adapter as GalleryMediaAdapter).replaceMedia(media)
                    if (!this.isFavoritesGallery() && !this.favoritesOnly
                        || !media.favoritedChanged || media.favorited
                    ) {
                        continue
                    }
                    removedFavs.add(media.id!!)
                }
                binding.mediaRecycler.adapter!!.notifyDataSetChanged()

                if (removedFavs.size > 0) {
                    val identifiers = removedFavs.toTypedArray()
                    val galleryAdapter =
                        binding.mediaRecycler.adapter as GalleryMediaAdapter?
                    if (galleryAdapter != null) {
                        // removeMediaByIds returns the dates of the removed items, and each one
                        // lowers that date's count. An adapter left empty switches to the empty
                        // state, and the summaries reload so the month counts follow.
                        for (date in galleryAdapter.removeMediaByIds(identifiers)) {
                            this.decrementCount(date)
                        }
                        galleryAdapter.notifyDataSetChanged()
                        if (galleryAdapter.itemCount == 0) {
                            this.showEmptyState()
                        }
                    }
                    this.refreshMediaSummaries()
                }
            }

            // 42 from an item screen is passed on to this activity's caller. It also shows the
            // search bar and arms the refresh banner with ActionRefresh number 0 instead of
            // reloading immediately.
            if (resultCode == 42) {
                this.setResult(42)
                Logger.debug(
                    baseTag,
                    "GalleryBaseActivity needsRefresh"
                )
                setSearchBarVisible(true)

                binding.refreshBanner
                    .setOnClickListener(ActionRefresh(this, 0))
            }

            // 4115 means the item was deleted and 4114 that it was removed from this gallery. Both
            // need the returned "ASSET_ID" and mark the gallery as changed.
            if (resultCode == 4115 && resultData != null) {
                val deletedItemId = resultData.getStringExtra("ASSET_ID")
                if (deletedItemId != null) {
                    this.galleryChanged = true
                    this.deleteMedia(arrayOf(deletedItemId))
                }
            } else if (resultCode == 4114 && resultData != null) {
                val deletedItemId = resultData.getStringExtra("ASSET_ID")
                if (deletedItemId != null) {
                    this.galleryChanged = true
                    this.removeMediaFromGallery(arrayOf(deletedItemId))
                }
            } else if (resultCode == 4116 && resultData != null) {
                // 4116 reports the item was added to other galleries. Here "galleryIds" is read as
                // a count, and 0 skips the handling. The item leaves this list as on a removal,
                // and the snackbar wording depends on whether the count is 1 or more.
                val itemId = resultData.getStringExtra("ASSET_ID")
                val galleryCount = resultData.getIntExtra("galleryIds", 0)
                if (itemId != null && galleryCount != 0) {
                    this.galleryChanged = true

                    val galleryAdapter =
                        binding.mediaRecycler.adapter as GalleryMediaAdapter?
                    if (galleryAdapter != null) {
                        for (date in galleryAdapter.removeMediaByIds(arrayOf(itemId))) {
                            this.decrementCount(date)
                        }
                        galleryAdapter.notifyDataSetChanged()
                        if (galleryAdapter.itemCount == 0) {
                            this.showEmptyState()
                        }
                    }


                    val message = if (galleryCount == 1
                    ) this.getString(R.string.asset_added_to_one_gallery, 1)
                    else this.getString(R.string.asset_added_to_multiple_galleries, galleryCount)


                    val view = this.findViewById<View>(android.R.id.content)
                    val color = view.context.getColor(R.color.snackbar_icon_green)
                    val galleryAddedSnackbar = Snackbar.make(
                        view,
                        message,
                        0
                    )
                    StringFormatter.addSnackbarIcon(
                        galleryAddedSnackbar.view,
                        R.drawable.snackbar_check_icon
                    ).setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                    galleryAddedSnackbar.show()
                }
            }
            NotificationNagHelper(this).showNag(NotificationNag.Type.GALLERY_VIEWED)
        } else if (requestCode == 4005 && resultCode == Activity.RESULT_OK) {
            // The member count is only replaced when the extra is present. Errors are logged
            // instead of propagated, and the same holds for the branches below.
            try {
                if (resultData!!.hasExtra("sharedUserCount")) {
                    sharedUserCount = resultData.getIntExtra("sharedUserCount", 0)
                }
            } catch (ex: Exception) {
                Logger.error(
                    TAG,
                    "Error managing users in gallery",
                    ex
                )
            }
        } else if (requestCode == 4004 && resultCode == Activity.RESULT_OK) {
            try {
                // The recent count is the size of the list returned under
                // SELECTABLE_ITEMS_RECENTS. The assets to add come from the shared asset list,
                // which is cleared afterwards whether or not anything was added.
                if (resultData != null && resultData.hasExtra("SELECTABLE_ITEMS_RECENTS")) {
                    recentCount =
                        (resultData.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<*>).size
                }

                val selectedAssets = (sharedViewModel.assetList.value ?: emptyList()).filterIsInstance<Asset>()
                if (!selectedAssets.isEmpty()) {
                    this.addAssetsToGallery(
                        recentCount,
                        selectedAssets
                    )
                }
                sharedViewModel.clearAssetList()
            } catch (ex: Exception) {
                Logger.error(
                    TAG,
                    "Error getting media to add to gallery",
                    ex
                )
            }
        } else if (requestCode == 4006 && resultCode == Activity.RESULT_OK) {
            // Edited details apply only when a name is returned. The title always updates. The
            // instructions dialog opens only when the new instructions are non-empty and differ
            // from the current ones, which are compared before they are overwritten.
            try {
                if (resultData!!.hasExtra("galleryName")) {
                    val galleryName = resultData.getStringExtra("galleryName")
                    val galleryDescription = resultData.getStringExtra("galleryDescription")
                    var galleryInstructions: String? = null
                    if (resultData.hasExtra("galleryInstructions")) {
                        galleryInstructions = resultData.getStringExtra("galleryInstructions")
                    }
                    val viewOnly = resultData.getBooleanExtra("galleryViewOnly", false)
                    val allowUploads = resultData.getBooleanExtra("galleryAllowUploads", false)
                    val publicGallery =
                        resultData.getBooleanExtra("galleryPublicGalleries", false)

                    this.setGalleryTitle(galleryName)
                    this.galleryChanged = true

                    if (galleryInstructions != null
                        && galleryInstructions != ""
                        && galleryInstructions != gallery!!.instructions
                    ) {
                        gallery!!.instructions = galleryInstructions
                        this.showInstructionsDialog()
                    }

                    gallery!!.name = galleryName
                    gallery!!.description = galleryDescription
                    gallery!!.instructions = galleryInstructions
                    // The result's view-only flag is the inverse of allowDownloadAndShare.
                    gallery!!.setAllowDownloadAndShare(!viewOnly)
                    gallery!!.setAllowUpload(allowUploads)
                    gallery!!.setPublic(publicGallery)
                }
                // The member count is also read outside the name check, so a result without a name
                // still updates it.
                if (resultData.hasExtra("sharedUserCount")) {
                    sharedUserCount = resultData.getIntExtra("sharedUserCount", 0)
                }
            } catch (ex: Exception) {
                Logger.error(TAG, "Error getting gallery details", ex)
            }
        }

        // Runs after every result, whatever its request code.
        closeOptionsMenu()
    }

    /**
     * Shows the gallery's name and instructions in a borderless dialog with a transparent
     * background. Tapping outside cancels it, and the close button uses DismissClickListener
     * number 2. The analytics event is recorded even when the dialog is skipped because the
     * activity is finishing.
     */
    fun showInstructionsDialog() {
        Logger.debug(
            TAG,
            "Going to show gallery FTUE for galleryId=$selectedUserId"
        )
        val galleryName = gallery!!.name
        val galleryInstructions = gallery!!.instructions

        val instructionsAlert = Dialog(this)
        instructionsAlert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        instructionsAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        instructionsAlert.setContentView(R.layout.alert_gallery_instructions)
        instructionsAlert.setCancelable(true)

        val titleView = instructionsAlert.findViewById<TextView>(R.id.gallery_instructions_alert_title)
        val instructionsView = instructionsAlert.findViewById<TextView>(R.id.gallery_instructions_alert_instructions)
        val closeButton: View = instructionsAlert.findViewById<TextView>(R.id.gallery_instructions_alert_close)

        titleView.text = galleryName
        instructionsView.text = galleryInstructions

        closeButton.setOnClickListener(DismissClickListener(instructionsAlert, 2))
        ViewStyler.setPressedColors(closeButton, -1907998, Color.WHITE)

        if (!this.isFinishing) {
            instructionsAlert.show()
        }

        val analyticsData = HashMap<String, String?>()
        analyticsData["galleryId"] = selectedUserId
        AppController.getInstance()
            .trackEventWithProperties("Expert: Gallery FTUE", analyticsData)
    }


    /**
     * Starts multi-select. It refuses while a pull-to-refresh is running and disables
     * pull-to-refresh for its duration. It also hides the bulk actions the user may not perform,
     * counts one pending load that exitSelectMode releases, and redraws the grid so items can show
     * their selection state.
     */
    fun enterSelectMode(eventName: String, source: HashMap<String, String>?) {
        val view = binding.mediaRefresh
        if (view.isRefreshing) {
            return
        }
        view.setEnabled(false)

        binding.mediaRefresh.setRefreshing(false)
        this.refreshCounter = 0

        setToolbarColor()

        // Delete, remove, move and edit need MANAGE_MEDIA. Remove also needs an open gallery,
        // since it removes media from that gallery only.
        if (!this.pendingItems.contains(CompanyPermission.MANAGE_MEDIA)) {
            binding.bulkDeleteButton.visibility = View.GONE
            binding.bulkRemoveButton.visibility = View.GONE
            binding.bulkMoveButton.visibility = View.GONE
            binding.bulkEditButton.visibility = View.GONE
        }

        if (this.selectedUserId == null) {
            binding.bulkRemoveButton.visibility = View.GONE
        }

        this.updateLoadingState(false)
        binding.bulkActionBar.visibility = View.VISIBLE
        this.invalidateOptionsMenu()

        // The status bar uses the theme's gallery colour and the navigation bar a fixed resource
        // colour while the bulk bar is shown.
        val statusBarColor =
            BrandingSchema.getThemeColor(this, R.attr.gallery_status_bar_color)
        val navBarColor = this.getResources().getColor(R.color.black_14_blacker)
        this.setSystemBarColors(statusBarColor, navBarColor)

        if (binding.mediaRecycler.adapter != null) {
            binding.mediaRecycler.adapter!!.notifyDataSetChanged()
        }

        AppController.getInstance()
            .trackEventWithProperties(eventName, source)
    }

    /**
     * Prepares the camera to capture into this gallery by storing a CameraInfo in GlobalData. It
     * copies the company's name, features, permissions and default bitrate and caps duration at
     * 300. It reads gallery and company with !!, so both must be loaded.
     */
    fun openCameraForGallery() {
        val cameraInfo = CameraInfo().apply {
            setFromGallery(true)
            text = getString(
                R.string.scan_to_gallery,
                this@GalleryActivity.gallery!!.name
            )
            id = selectedUserId
        }

        cameraInfo.company = Company().apply {
            id = selectedTagId
            name = this@GalleryActivity.company!!.name
            features = this@GalleryActivity.company!!.features
            permissions = this@GalleryActivity.company!!.permissions
        }
        cameraInfo.gallery = gallery
        cameraInfo.bitrate = company!!.defaultBitrate
        cameraInfo.setDuration(300)
        cameraInfo.orientation = Orientation.ANY

        val settings = GlobalData.getInstance(
            this
        )
        settings.setCameraInfo(cameraInfo)
    }


    //Utility functions

    fun isFavoritesGallery(): Boolean {
        return galleryType == Gallery.Type.FAVORITE_ASSETS
    }

    fun isMyUploadsGallery(): Boolean {
        return galleryType == Gallery.Type.MY_UPLOADS
    }

    /**
     * The visibility of the bulk bar is the select-mode flag used by the menu, onPause and the
     * bulk actions.
     */
    fun isBulkBarVisible(): Boolean {
        return binding.bulkActionBar.getVisibility() == View.VISIBLE
    }

    /**
     * loadingCounter counts pending loads: a start adds one and a finish subtracts one. A start
     * hides the content overlay. A finish posts DelayedUiTask number 27 after 500 ms, but only
     * when the counter is back at 0 and the adapter has items. For example, with both the
     * summaries and media loads running the counter is 2, and only the second finish can post the
     * task.
     */
    @Synchronized
    fun updateLoadingState(loadingFinished: Boolean) {
        var hasItems = true
        if (loadingFinished) {
            loadingCounter.decrementAndGet()
        } else {
            loadingCounter.addAndGet(1)
        }
        // No adapter, no item list or an empty list all count as having no items.
        if (binding.mediaRecycler.adapter == null
            || (binding.mediaRecycler.adapter as GalleryMediaAdapter).getItems() == null
            || ((binding.mediaRecycler.adapter as GalleryMediaAdapter).getItems() as ArrayList<*>).isEmpty()
        ) {
            hasItems = false
        }
        if (loadingFinished) {
            // Only once the last pending load has finished
            if (loadingCounter.get() == 0 && hasItems) {
                Handler().postDelayed(DelayedUiTask(27, this), 500L)
            }
        } else {
            binding.contentOverlay.visibility = View.GONE
        }
    }

    /**
     * Restores pull-to-refresh, redraws the grid, clears the selection and hides the bulk bar. The
     * finishing call to updateLoadingState balances the start counted in enterSelectMode.
     */
    fun exitSelectMode() {
        binding.mediaRefresh.setEnabled(true)
        this.refreshCounter = 0
        if (binding.mediaRecycler.adapter != null) {
            binding.mediaRecycler.adapter!!.notifyDataSetChanged()
            (binding.mediaRecycler.adapter as GalleryMediaAdapter).clearSelection()
        }

        this.updateLoadingState(true)
        binding.bulkActionBar.visibility = View.GONE
        this.invalidateOptionsMenu()
    }

    /**
     * Starts the shimmer of the visible list only while its refresh is pending and stops the other
     * two. ALL_ASSETS follows daysRefreshPending because it shares the media request with DAYS.
     */
    fun updateDateTypeViews() {
        when (this.dateType) {
            GalleryDateType.MONTHS -> {
                if (monthsRefreshPending) {
                    binding.monthsShimmer.startShimmer()
                }
                binding.daysShimmer.stopShimmer()
                binding.allAssetsShimmer.stopShimmer()
            }

            GalleryDateType.DAYS -> {
                if (daysRefreshPending) {
                    binding.daysShimmer.startShimmer()
                }
                binding.monthsShimmer.stopShimmer()
                binding.allAssetsShimmer.stopShimmer()
            }

            GalleryDateType.ALL_ASSETS -> {
                if (daysRefreshPending) {
                    binding.allAssetsShimmer.startShimmer()
                }
                binding.monthsShimmer.stopShimmer()
                binding.daysShimmer.stopShimmer()
            }

            else -> {}
        }
    }

    /**
     * An active search shows the empty-search message. A date filter shows the empty-timeline
     * message. Inside a gallery, a user with MANAGE_GALLERIES sees the add-content button instead
     * of a message. Everyone else sees the favourites or gallery prompt depending on the gallery
     * type.
     */
    fun showEmptyState() {
        if (searchTerm != null) {
            binding.addContentButton.setVisibility(View.GONE)
            binding.emptyView.setVisibility(View.VISIBLE)
            binding.emptySearchAction.setVisibility(View.VISIBLE)
            binding.emptyMessage.setText(R.string.gallery_empty_search)
        } else {
            val noTimelineEntries = hasDateFilter

            if (noTimelineEntries) {
                binding.addContentButton.visibility = View.GONE
                binding.emptyView.setVisibility(View.VISIBLE)
                binding.emptySearchAction.setVisibility(View.GONE)
                binding.emptyMessage.setText(R.string.media_list_empty_timeline)
            } else if (selectedUserId != null
                && this.pendingItems.contains(CompanyPermission.MANAGE_GALLERIES)
            ) {
                binding.addContentButton.setVisibility(View.VISIBLE)
                binding.emptyView.setVisibility(View.GONE)
            } else {
                binding.addContentButton
                    .setVisibility(View.GONE)
                binding.emptyView.setVisibility(View.VISIBLE)
                binding.emptySearchAction.setVisibility(View.GONE)
                if (isFavoritesGallery()) {
                    binding.emptyMessage
                        .setText(R.string.create_favorites_description)
                } else {
                    binding.emptyMessage
                        .setText(R.string.create_media_in_gallery)
                }
            }
        }
    }

    /**
     * The banner shows only when the instructions contain something other than spaces and control
     * characters, since trim drops every character up to ' '. Nothing changes before the gallery
     * has loaded.
     */
    fun updateInstructions() {
        if (gallery == null) {
            return
        }

        var hasInstructions = false
        if (gallery!!.instructions != null && gallery!!.instructions.trim { it <= ' ' }.length > 0) {
            hasInstructions = true
            binding.instructionsText.setText(gallery!!.instructions)
        }

        if (hasInstructions) {
            binding.instructionsContainer
                .setOnClickListener(this)
            binding.instructionsBanner.visibility = View.VISIBLE
        } else {
            binding.instructionsBanner.visibility = View.GONE
        }
    }

    /**
     * Deletes the items outright, with the progress overlay shown. DeleteAllMediaCallback receives
     * the same ids so it can apply the result.
     */
    fun deleteMedia(idsToRemove: Array<String>) {
        this.setProgressVisible(true)

        val request = GqlRequest(
            this,
            ApiEndpoint.DELETE_ALL_MEDIA
        )

        request.addVariable("mediaId", idsToRemove)

        val apiRequest = ApiRequest(this)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(
            ApiEndpoint.DELETE_ALL_MEDIA,
            null,
            DeleteAllMediaCallback(this, idsToRemove)
        )
    }

    /**
     * Removes the items from this gallery only, which is why selectedUserId is sent, and reports
     * the count to analytics. CredentialsResponseHandler number 2 receives the ids.
     */
    fun removeMediaFromGallery(ids: Array<String>) {
        this.setProgressVisible(true)

        val clickData = HashMap<String, String>()
        clickData["count"] = "" + ids.size
        AppController.getInstance()
            .trackEventWithProperties("Expert: Remove Media from Gallery", clickData)

        val request = GqlRequest(this, ApiEndpoint.REMOVE_MEDIA_FROM_GALLERY)
        request.addVariable("galleryId", selectedUserId)
        request.addVariable("mediaIds", ids)

        val apiRequest = ApiRequest(this)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(
            ApiEndpoint.REMOVE_MEDIA_FROM_GALLERY,
            null,
            CredentialsResponseHandler(this, ids, 2)
        )
    }

    /**
     * Same id collection as addMediaToGalleries. The current gallery id is also passed to the move
     * call as the place the media leaves.
     */
    fun moveMediaToGalleries(
        selectedGalleries: ArrayList<Selectable>,
        selectedMedia: List<Asset>
    ) {
        Logger.debug(
            TAG,
            "moveMediaToGalleries size=" + selectedGalleries.size
        )

        // List of galleries to add to
        val galleryIdList = ArrayList<String>()
        for (g in selectedGalleries) {
            galleryIdList.add(g.selectableId)
        }

        val mediaIds = ArrayList<String>()
        for (asset in selectedMedia) {
            val id = asset.id
            mediaIds.add(id!!)
        }

        // Initialize a back end call
        val callback = MoveMediaToGalleriesCallback(
            this,
            mediaIds,
            galleryIdList
        )
        val loadIndicator =
            binding.toolbarLayout.progressBar

        callback.moveMediaToGalleriesService(this, selectedUserId, galleryIdList, mediaIds, loadIndicator)
    }


    /**
     * Adds assets to the open gallery only; recentCount goes to the callback together with the
     * media ids.
     */
    fun addAssetsToGallery(recentCount: Int, selectedItems: List<Asset>) {
        // List of galleries to add to
        val galleryIds = ArrayList<String>()
        galleryIds.add(selectedUserId)

        val mediaIds = ArrayList<String>()
        for (asset in selectedItems) {
            mediaIds.add(asset.id!!)
        }

        // Initialize a back end call
        val callback = AddAssetsToGalleryCallback(
            this,
            mediaIds,
            recentCount
        )
        val loadIndicator =
            binding.toolbarLayout.progressBar

        // Send back end call
        callback.addMediaToGalleriesService(this, galleryIds, mediaIds, loadIndicator)
    }

    /**
     * Copies the selected items into the shared asset list, then opens the move or add picker with
     * the company, the gallery, the permissions and a flag limiting the choice to real galleries.
     * handleGalleryPickerResult reads the same list back. Select mode ends right after launch.
     * Nothing happens without an adapter or a selection.
     */
    fun openGalleryPicker(isMove: Boolean) {
        if (binding.mediaRecycler.adapter as GalleryMediaAdapter? != null) {
            val mediaMap = GalleryMediaAdapter.selectedItems
            if (mediaMap.size != 0) {
                val assetList = ArrayList<Asset>()
                for (itemModel in mediaMap.values) {
                    assetList.add(itemModel.getAsset(this))
                }

                val eventName = if (isMove
                ) "Expert: Gallery - Move to Gallery"
                else "Expert: Assets - Add to Gallery"

                val analyticsData = HashMap<String, String>()
                analyticsData["count"] = "" + assetList.size
                AppController.getInstance()
                    .trackEventWithProperties(eventName, analyticsData)

                val c1 = if (isMove)
                    MoveGalleriesActivity::class.java
                else
                    AddToGalleriesActivity::class.java


                val i = Intent(this, c1)
                i.putExtra("companyId", selectedTagId)
                i.putExtra("galleryId", selectedUserId)
                i.putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
                i.putExtra(
                    "COMPANY_PERMISSIONS", this.pendingItems
                )
                sharedViewModel.assetList.value = assetList
                if (isMove) {
                    moveToGalleriesLauncher.launch(i)
                } else {
                    addToGalleriesLauncher.launch(i)
                }

                if (this.isBulkBarVisible()) {
                    exitSelectMode()
                }
            }
        }
    }

    /**
     * Only a RESULT_OK reply with data is used. The picked galleries come from "SELECTABLE_ITEMS",
     * and the media come from the shared asset list filled by openGalleryPicker. The list is
     * cleared afterwards, and errors are logged.
     */
    fun handleGalleryPickerResult(result: ActivityResult?, isMove: Boolean) {
        if (result != null) {
            val data = result.data
            if (data != null && result.resultCode == Activity.RESULT_OK) {
                try {
                    val selectedGalleries = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                    val selectedRecentGalleries =
                        data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>?
                    val selectedAssets = (sharedViewModel.assetList.value ?: emptyList()).filterIsInstance<Asset>()

                    if (!selectedAssets.isEmpty()) {
                        if (isMove) {
                            this.moveMediaToGalleries(selectedGalleries!!, selectedAssets)
                        } else {
                            this.addMediaToGalleries(selectedGalleries!!, selectedAssets)
                        }
                    }
                    sharedViewModel.clearAssetList()
                } catch (ex: Exception) {
                    Logger.error(TAG, "Error getting galleries to add media to", ex)
                }
            }
        }
    }

    /**
     * Clears the shared asset list and cancels the pending timer before the activity is destroyed.
     */
    final override fun onDestroy() {
        sharedViewModel.clearAssetList()
        val timer = pendingTimer
        if (timer != null) {
            timer.cancel()
        }
        super.onDestroy()
    }

    @JvmField
    val TAG: String = "GalleryActivity"

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Requests one media item by id. The reply goes to GalleryMediaCallback, with the toolbar
         * progress bar shown as the load indicator.
         */
        @JvmStatic
        fun fetchMediaById(activity: GalleryActivity, mediaId: String) {
            val request =
                GqlRequest(activity, ApiEndpoint.MEDIA)
            request.addVariable("id", mediaId)

            val apiRequest = ApiRequest(activity)
            apiRequest.setRequestJson2(Gson().toJson(request))
            apiRequest.callEndpoint(
                ApiEndpoint.GALLERY_MEDIA,
                activity.binding.toolbarLayout.progressBar,
                GalleryMediaCallback(activity)
            )
        }

        /**
         * Shows a first page of media. It records analytics, hides the empty views, adds the page
         * size to recentCount, and installs a new GalleryMediaSelectionHelper adapter built for
         * the current date type and sort. A null item list only logs and changes nothing. Clearing
         * initialLoad and invalidating the menu makes the options menu show its items.
         */
        @JvmStatic
        fun showMediaCollection(activity: GalleryActivity, collection: GalleryMediaCollection) {
            if (collection.items == null) {
                Logger.debug(activity.TAG, "Warning mediaCollection.getItems() is null")
            } else {
                val size = collection.items.size
                val analyticsData = HashMap<String, String?>()
                val gallery: BaseGallery? = activity.gallery
                analyticsData["galleryName"] = if (gallery == null) "All Assets" else gallery.name
                analyticsData["galleryId"] = activity.selectedUserId
                analyticsData["count"] = "" + size
                analyticsData["location"] =
                    if (activity.pendingItems.contains(CompanyPermission.MANAGE)) "channel" else "myFilter"
                AppController.getInstance().trackEventWithProperties("Expert: Gallery", analyticsData)
                activity.binding.addContentButton.visibility = View.GONE
                activity.binding.emptyView.visibility = View.GONE
                activity.recentCount += size
                activity.binding.mediaRecycler.adapter = GalleryMediaSelectionHelper(
                    activity, activity, collection.items, activity.dateType!!, activity.dateSortType
                )
                activity.binding.mediaContainer.visibility = View.VISIBLE
                activity.initialLoad = false
                activity.invalidateOptionsMenu()
            }
        }

        /**
         * Same request as fetchMediaById, but the reply goes to MediaProcessingCallback.
         */
        @JvmStatic
        fun loadMediaForDownload(activity: GalleryActivity, mediaId: String) {
            val request =
                GqlRequest(activity, ApiEndpoint.MEDIA)
            request.addVariable("id", mediaId)

            val apiRequest = ApiRequest(activity)
            apiRequest.setRequestJson2(Gson().toJson(request))
            apiRequest.callEndpoint(
                ApiEndpoint.GALLERY_MEDIA,
                activity.binding.toolbarLayout.progressBar,
                MediaProcessingCallback(activity)
            )
        }

        /**
         * Inserts newer items into the current adapter at index 1 and adds their count to
         * newerItemCount for the next loadNewerMedia startIndex. It then scrolls so the item that
         * was first before the insert stays in view. The empty views are hidden whenever the
         * adapter ends up with items, even when nothing new arrived.
         */
        @JvmStatic
        fun prependNewerMedia(activity: GalleryActivity, collection: GalleryMediaCollection?) {
            if (collection != null) {
                if (collection.items != null && collection.items.size > 0
                    && activity.binding.mediaRecycler.adapter != null
                ) {
                    val currentList = (activity.binding.mediaRecycler.adapter as GalleryMediaAdapter).mediaList
                    var position = 0
                    // The first entry is captured before the insert, because afterwards a
                    // different entry occupies the top.
                    val firstMedia: GalleryMedia? = if (currentList != null && currentList.size > 0) {
                        currentList[0] as GalleryMedia
                    } else {
                        null
                    }
                    val size = collection.items.size
                    activity.newerItemCount += size
                    (activity.binding.mediaRecycler.adapter as GalleryMediaAdapter).insertMedia(1, collection.items)
                    activity.binding.mediaRecycler.adapter!!.notifyDataSetChanged()
                    if (firstMedia != null) {
                        // Keep the previously first item in view
                        val adapter = activity.binding.mediaRecycler.adapter as GalleryMediaAdapter
                        // In the grouped list a header matches on an equal captured date, and an
                        // item matches on an equal id. The scan stops at the first match. If
                        // nothing matches, position stays 0 and the list scrolls to the top.
                        if (adapter.isGrouped) {
                            val groupedList = adapter.groupedList
                            if (groupedList != null) {
                                var index = 0
                                for (entry in groupedList) {
                                    val media = entry as GalleryMedia
                                    if (media.isHeader && firstMedia.isHeader && media.captured != null
                                        && media.captured == firstMedia.captured || !firstMedia.isHeader
                                        && !media.isHeader && media.id != null
                                        && media.id == firstMedia.id
                                    ) {
                                        position = index
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            // The flat list only compares ids.
                            val mediaList = adapter.mediaList
                            if (mediaList != null) {
                                var index = 0
                                for (entry in mediaList) {
                                    val media = entry as GalleryMedia
                                    if (media.id != null && media.id == firstMedia.id) {
                                        position = index
                                        break
                                    }
                                    index++
                                }
                            }
                        }
                        activity.binding.mediaRecycler.scrollToPosition(position)
                    }
                }
            }
            if (activity.binding.mediaRecycler.adapter != null
                && ((activity.binding.mediaRecycler.adapter as GalleryMediaAdapter).getItems() as ArrayList<*>).size > 0
            ) {
                activity.binding.addContentButton.visibility = View.GONE
                activity.binding.emptyView.visibility = View.GONE
            }
        }

        /**
         * Marks every adapter entry with this asset id as downloaded and replaces it, so
         * duplicates are all updated.
         */
        @JvmStatic
        fun markAssetDownloaded(activity: GalleryActivity, assetId: String) {
            if (activity.binding.mediaRecycler.adapter != null) {
                val adapter = activity.binding.mediaRecycler.adapter as GalleryMediaAdapter
                for (itemModel in adapter.mediaList) {
                    if (itemModel != null && itemModel.id != null && assetId == itemModel.id) {
                        val message =
                            "Marking assetId as downloaded, assetId = $assetId"
                        Logger.debug(activity.TAG, message)
                        itemModel.downloaded = true
                        adapter.replaceMedia(itemModel)
                    }
                }
            }
        }

        /**
         * Builds the months list from summaries, creating the adapter on the first call. Each
         * summary goes under a header for its year and month, formatted with the locale's best
         * "yyyy.MM" pattern. Summaries without a date are skipped.
         */
        @JvmStatic
        fun populateDateHeaders(
            activity: GalleryActivity,
            mediaSummaries: List<MediaSummaryByDate>
        ) {
            val adapter: DateHeaderAdapter
            if (activity.binding.monthsRecycler.adapter == null) {
                adapter = DateHeaderAdapter(activity, activity)
                activity.binding.monthsRecycler.adapter = adapter
            } else {
                adapter = activity.binding.monthsRecycler.adapter as DateHeaderAdapter
            }

            val locale = adapter.locale
            val formatString = android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyy.MM")
            val formatter = SimpleDateFormat(formatString, locale)

            //Build a collection of headers and assign each to its own label. Then assign all events to their label (header).
            for (summary in mediaSummaries) {
                val summaryDate = summary.date
                if (summaryDate == null) {
                    continue
                }

                val summaryDateLabel = formatter.format(summaryDate)
                // headerLabels remembers every month already headed, so a month spanning pages is
                // not headed twice. For example, summaries for 3 March, 20 March and 1 April give:
                // March header, two summaries, April header, one summary.
                if (!adapter.headerLabels.contains(summaryDateLabel)) {
                    adapter.headerLabels.add(summaryDateLabel)
                    val dateHeader = MediaSummaryByDate()
                    dateHeader.date = summary.date
                    dateHeader.setHeader(true)
                    adapter.summaries.add(dateHeader)
                }
                adapter.summaries.add(summary)
            }

            // One full redraw after all headers and summaries have been added.
            adapter.notifyDataSetChanged()
        }
    }
}
