/*
 * Shows the user's galleries as a paged list or grid with a normal, a favorites and a hidden view,
 * plus search, filter options and multi-select actions that favorite or hide galleries. Every full
 * load goes through reload, then loadGalleries, which clears the adapter and resets paging. It
 * then picks the channel load or the personal load by the MANAGE_GALLERIES permission; both build
 * their filters through filterWithOptions and hand them to a loader started in lifecycleScope.
 * Filter choices, list mode and the reload flag live in the companion object and are shared by all
 * instances. The selection state, multiSelectMode plus selectedGalleries, drives refreshControls
 * and updateToolbar.
 */
package app.inbox

import analytics.AppController
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.GalleryRepository
import app.expert.GalleryAdapter
import app.filter.VisibilityFilter
import sheet.FilterSheet
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.ChannelChanged
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy
import com.lornera.greenfly.model.graphql.enums.LastDays
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.custom.InboxToolbar
import ai.user.status.CallbackAdapter
import app.session.FontAwesomeStyle
import app.session.GlobalData
import app.ui.bindings.ListScreenBinding
import app.filter.ui.GalleryOptions
import app.filter.ui.OrderByFilter
import filter.GalleryFilter
import filter.MediaFilter
import com.apollographql.apollo.api.Input
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import app.ui.handlers.ReskinBaseActivity
import androidx.core.content.res.ResourcesCompat
import app.ui.handlers.DispatchListener
import app.ui.handlers.MenuItemClickHandler

class LibraryFragment : BaseLoadingFragment(), ChannelChanged {
    /**
     * True while galleries are being picked for bulk actions. onSearch, channelSelected,
     * endFilteredGalleriesMode and onResume all end it, and endMultiSelectMode does nothing unless
     * it is set.
     */
    var multiSelectMode = false
    lateinit var binding: ListScreenBinding
    /**
     * Created in onCreateView, so loadGalleries and endFilteredGalleriesMode throw
     * UninitializedPropertyAccessException if they run before the view exists. Each fresh load
     * calls reset() on it so that paging starts again from the first page.
     */
    lateinit var endlessRecyclerOnScrollListener: DispatchListener
    /**
     * Null means no search. onSearch stores null for both null and empty input, so an empty string
     * never reaches the keywords filter.
     */
    var searchTerm: String? = null
    var filterSheet: FilterSheet? = null
    /**
     * The size of this list decides whether the hide and favorite controls in refreshControls are
     * active, and it feeds the selected-count text.
     */
    val selectedGalleries = ArrayList<BaseGallery>()
    /**
     * FAVORITES and HIDDEN change the toolbar title, show the back arrow and decide which bulk
     * action applies; NORMAL shows the filter bar.
     */
    var libraryView = LibraryView.NORMAL
    /**
     * registerForActivityResult must be called before the fragment reaches the created state, so
     * these are field initializers. Each launcher gets its own code, 0, 1 or 2, in its
     * LibraryCallbacks instance.
     */
    val searchResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LibraryCallbacks(this, 0))
    val channelResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LibraryCallbacks(this, 1))
    val galleryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LibraryCallbacks(this, 2))

    /**
     * A non-empty term is stored and tracked; null or empty input clears the search. The keyboard
     * is then hidden, any selection is dropped, and the list reloads from page 1 with a loading
     * indicator.
     */
    fun onSearch(term: String?) {
        if (term != null && "" != term) {
            searchTerm = term
            AppController.getInstance().trackWithProperties("Expert: Library - Tap to Search - Click Search", hashMapOf("searchTerm" to term))
        } else {
            searchTerm = null
        }
        // The service cast is nullable, so a missing service only skips hiding the keyboard.
        with(requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?) {
            this?.hideSoftInputFromWindow(requireView().windowToken, 0)
        }
        if (multiSelectMode)
            endMultiSelectMode()
        reload(true)
    }

    /**
     * The no-results layout shows only when a non-empty search returned nothing; an empty list
     * with no search keeps it hidden. The first call creates the adapter; later calls replace the
     * existing adapter's items in place and redraw them all.
     */
    fun updateGalleryList(galleryList: List<Gallery>) {
        val term = searchTerm
        binding.noResultsLayout.visibility = if (term != null && !term.equals("", false) && galleryList.isEmpty()) View.VISIBLE
        else View.GONE
        if (binding.pullRefreshView.adapter == null) {
            try {
                binding.pullRefreshView.adapter = EmptyLibraryAdapter(this, galleryList.toMutableList<BaseGallery?>())
            } catch (exception: Exception) {
                Log.e("a0", "Error happened in the library, e=" + exception.message)
            }
        } else {
            (binding.pullRefreshView.adapter as GalleryAdapter).run {
                items.run {
                    clear()
                    addAll(galleryList)
                }
                notifyDataSetChanged()
            }
        }
        // Stops the pull-to-refresh spinner on every path through this method.
        binding.refreshContent.setRefreshing(false)
    }

    /**
     * With MANAGE permission the search layout is hidden and the hide control is left alone.
     * Otherwise the hide control reads Unhide in the hidden view and Hide elsewhere, and it is
     * white and clickable only while something is selected.
     */
    fun refreshControls() {
        val company = UnifiedChannelUtil.selectedCompany
        if (company != null && company.hasCompanyPermission(CompanyPermission.MANAGE)) {
            binding.searchLayout.visibility = View.GONE
        } else {
            binding.searchLayout.visibility = View.VISIBLE
            if (selectedGalleries.size > 0) {
                binding.clearIcon.setTextColor(Color.WHITE)
                if (libraryView == LibraryView.HIDDEN) {
                    binding.clearIcon.text = getString(R.string.moreMenu_unhide)
                } else {
                    binding.clearIcon.text = getString(R.string.moreMenu_hide)
                }
                binding.clearIcon.setOnClickListener(LibraryClickHandler(this, 1))
            } else {
                // Half-transparent white marks the control as inactive, and removing the listener
                // makes taps do nothing.
                binding.clearIcon.setTextColor(0x80FFFFFF.toInt())
                binding.clearIcon.setOnClickListener(null)
            }
        }
        // In the favorites view the action always shows as unfavorite. Elsewhere it shows as
        // unfavorite only when every selected gallery is already a favorite, which matches the
        // value toggleFavorites computes.
        if (isFavoritesView()) {
            binding.bannerView.setBackgroundResource(R.drawable.action_unfavorite)
        } else {
            if (areAllFavorited()) {
                binding.bannerView.setBackgroundResource(R.drawable.action_unfavorite)
            } else {
                binding.bannerView.setBackgroundResource(R.drawable.action_favorite)
            }
        }
        if (selectedGalleries.size > 0) {
            // setTintList(null) removes the dimming tint that the no-selection branch applies.
            binding.bannerView.background.setTintList(null)
            binding.bannerView.setOnClickListener(LibraryClickHandler(this, 2))
        } else {
            binding.bannerView.background.setTint(0x80FFFFFF.toInt())
            binding.bannerView.setOnClickListener(null)
        }
        // This runs after the permission branch, so the favorites view hides the search layout
        // whatever the user's permissions.
        when (libraryView) {
            LibraryView.FAVORITES -> binding.searchLayout.visibility = View.GONE
            LibraryView.HIDDEN -> binding.rightLayout.visibility = View.GONE
            else -> binding.rightLayout.visibility = View.VISIBLE
        }
        binding.searchLayout.requestLayout()
        binding.rightLayout.requestLayout()
        binding.leftLayout.requestLayout()
    }

    fun updateSelectionCount() {
        binding.selectionCountText.text = getString(R.string.library_messages_selectedCount, selectedGalleries.size)
    }

    /**
     * Returns early when the fragment has no context. While selecting, the multi-select bar
     * replaces the filter bar; otherwise the filter bar shows only in the normal view. The
     * toolbar, which exists only under MainActivity, gets a title, back arrow and overflow handler
     * in the filtered views, or the events title and company badge in the normal view.
     */
    fun updateToolbar() {
        if (context == null) {
            Logger.log("a0", "User not on library tab, not displaying toolbar options")
            return
        }
        UnifiedChannelUtil.selectedCompany?.run {
            if (hasCompanyPermission(CompanyPermission.MANAGE)) { }
        }
        Logger.log("a0", "updateViews")
        if (libraryView == LibraryView.NORMAL) {
            // The footer is only hidden here; this method never shows it again.
            binding.footerView.visibility = View.GONE
        }
        if (multiSelectMode) {
            binding.filterBarLayout.visibility = View.GONE
            binding.multiSelectLayout.visibility = View.VISIBLE
        } else {
            binding.multiSelectLayout.visibility = View.GONE
            binding.filterBarLayout.visibility = if (isNormalView()) View.VISIBLE else View.GONE
        }
        getToolbar()?.run {
            visibility = View.VISIBLE
            if (multiSelectMode) {
                getOverflow().visibility = View.GONE
            } else {
                if (libraryView != LibraryView.NORMAL) {
                    this@LibraryFragment.context?.run {
                        if (libraryView == LibraryView.HIDDEN) {
                            setTitle(getString(R.string.InboxHiddenTitle))
                        } else {
                            setTitle(getString(R.string.FavoritesScreenTitle))
                        }
                    }
                    getProfile().visibility = View.INVISIBLE
                    getOverflow().visibility = View.VISIBLE
                    getBackArrow().visibility = View.VISIBLE
                    getToolbarCompany().visibility = View.INVISIBLE
                    setBadgeVisible(false)
                    getBackArrow().setOnClickListener(LibraryClickHandler(this@LibraryFragment, 4))
                    // The same listener class gets code 0 here for the filtered views and code 1
                    // in the normal-view branch below; both receive the toolbar.
                    getOverflow().setOnClickListener(ToolbarOverflowClickListener(this@LibraryFragment, this, 0
                    ))
                } else {
                    this@LibraryFragment.context?.run {
                        setTitle(getString(R.string.EventsScreenTitle))
                    }
                    // While a channel is still being chosen automatically the badge stays off;
                    // otherwise it follows shouldPromptCompanySwitch.
                    if (UnifiedChannelUtil.autoSelectPending) {
                        setBadgeVisible(false)
                    } else {
                        setBadgeVisible(UnifiedChannelUtil.shouldPromptCompanySwitch())
                    }
                    getBackArrow().visibility = View.GONE
                    getToolbarCompany().visibility = View.VISIBLE
                    getOverflow().visibility = View.VISIBLE
                    getOverflow().setOnClickListener(ToolbarOverflowClickListener(this@LibraryFragment, this, 1
                    ))
                }
            }
        }
    }

    /**
     * Paging is reset and the current items are emptied before fetching, so old rows never sit
     * beside the new page 1. A selected company with MANAGE_GALLERIES uses the channel load; no
     * company, or no permission, falls back to the user's own galleries.
     */
    fun loadGalleries(showLoading: Boolean) {
        endlessRecyclerOnScrollListener.reset()
        if (binding.pullRefreshView.adapter != null) {
            (binding.pullRefreshView.adapter as GalleryAdapter).items.clear()
            binding.pullRefreshView.adapter?.notifyDataSetChanged()
        }
        val company = UnifiedChannelUtil.selectedCompany
        if (company != null && company.hasCompanyPermission(CompanyPermission.MANAGE_GALLERIES)) {
            loadChannelGalleries(showLoading)
        } else {
            loadMyGalleries(showLoading)
        }
    }

    /**
     * The subtitle shows the mode you can switch to: the grid glyph while in list mode and the
     * list glyph in grid mode, each in its matching font style. The branding color is applied only
     * when the lookup returns a nonzero value.
     */
    fun updateListViewIcon() {
        if (isListView) {
            binding.subtitleText.text = resources.getString(R.string.action_grid)
            binding.subtitleText.typeface = ResourcesCompat.getFont(requireContext(), FontAwesomeStyle.FA_BRANDS.typefaceId)
        } else {
            binding.subtitleText.text = resources.getString(R.string.action_list)
            binding.subtitleText.typeface = ResourcesCompat.getFont(requireContext(), FontAwesomeStyle.FA_SOLID.typefaceId)
        }
        requireContext().getColor(BrandingSchema.getColorId("branding_color")).takeIf { it != 0 }?.let { color ->
            binding.subtitleText.setTextColor(color)
        }
    }

    /**
     * Restores every shared filter to its default, so updateBackgroundColor draws the default
     * button look, then ends any selection and reloads. The search term is kept.
     */
    override fun channelSelected() {
        orderBy = OrderByFilter.DEFAULT_ORDER_BY
        galleryFilter = GalleryOptions(false, false, false)
        dateFrom = null
        dateTo = null
        filterList.clear()
        updateBackgroundColor()
        if (multiSelectMode) {
            endMultiSelectMode()
        }
        reload(true)
    }

    /**
     * Returns when the pill is already in the requested state, so the slide runs only on a real
     * change. The transition starts before the visibility change so that the change animates from
     * the top edge.
     */
    fun setRefreshPillVisible(visible: Boolean) {
        if (binding.pillView.visibility == if (visible) View.VISIBLE else View.GONE) {
            return
        }
        TransitionManager.beginDelayedTransition(binding.pillView, Slide().also {
            it.setSlideEdge(Gravity.TOP)
        })
        binding.pillView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * An empty selection counts as not all favorited, so the favorite action then adds instead of
     * removing. For example, two selected with one favorited gives false.
     */
    fun areAllFavorited(): Boolean {
        if (selectedGalleries.size == 0) return false
        return !selectedGalleries.any { !it.favorited }
    }

    /**
     * libraryView becomes NORMAL before updateToolbar so the normal title and badge are drawn.
     * Paging is reset before reload fetches page 1.
     */
    fun endFilteredGalleriesMode() {
        Logger.log("a0", "LibraryFragment endFilteredGalleriesMode")
        if (multiSelectMode)
            endMultiSelectMode()
        libraryView = LibraryView.NORMAL
        updateToolbar()
        binding.pullRefreshView.adapter?.notifyDataSetChanged()
        endlessRecyclerOnScrollListener.reset()
        binding.refreshContent.setRefreshing(false)
        // The filtered view replaced the list, so leaving it always loads the normal one again.
        reloadOnReturn = false
        reload(true)
    }

    /**
     * Re-enables pull-to-refresh and redraws every item once the selection is cleared.
     */
    fun endMultiSelectMode() {
        Logger.log("a0", "endMultiSelectMode")
        if (!multiSelectMode) return
        multiSelectMode = false
        selectedGalleries.clear()
        binding.refreshContent.setEnabled(true)
        binding.pullRefreshView.adapter?.notifyDataSetChanged()
        updateToolbar()
    }

    /**
     * Ignored while the loading view shows. The new value is true only outside the favorites view
     * when some selected gallery is not yet a favorite; in the normal view, 2 of 3 favorited gives
     * true and 3 of 3 gives false. areAllFavorited reads the field selectedGalleries, not this
     * parameter of the same name.
     */
    fun toggleFavorites(selectedGalleries: ArrayList<BaseGallery?>) {
        Logger.log("a0", "favoriteGalleries")
        if (loadingView.visibility == View.VISIBLE) {
            return
        }
        val newFavoriteValue = !isFavoritesView() && !areAllFavorited()
        AppController.getInstance().trackWithProperties(if (newFavoriteValue) "Expert: Library - Multi-Select - Mark as Favorite" else "Expert: Library - Multi-Select - Remove from Favorites", Collections.singletonMap("view", if (isListView) "list" else "grid"))
        if (isFavoritesView()) {
            // In the favorites view, removed galleries must leave the list, so the next onResume
            // reloads it.
            reloadOnReturn = true
        }
        // Null entries and null ids are dropped before the update starts.
        val galleryIds = ArrayList(selectedGalleries.mapNotNull { it?.id })
        lifecycleScope.launch(Dispatchers.Main) { FavoriteGalleriesUpdater(this@LibraryFragment, galleryIds, newFavoriteValue).update() }
    }

    override fun onClick(view: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("a0", "Starting LibraryFragmentDestroy")
        super.onCreate(savedInstanceState)
        AppController.getInstance().track("Expert: Library")
    }

    /**
     * The menu is not inflated here. The first three items are shown, and the fourth and fifth are
     * hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.getItem(0)?.isVisible = true
        menu.getItem(1)?.isVisible = true
        menu.getItem(2)?.isVisible = true
        menu.getItem(3)?.isVisible = false
        menu.getItem(4)?.isVisible = false
    }

    /**
     * The grid starts with 2 columns and drops to 1 in list mode, which is read from saved
     * settings. The scroll listener is built here on the same layout manager, which is why the
     * field is lateinit.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cleared because onViewCreated already reloads, so onResume does not trigger a second
        // load through channelSelected.
        reloadOnReturn = false
        Logger.log("a0", "LibraryFragmentDestroy onCreateView")
        ListScreenBinding.inflate(inflater, container, false).also {
            binding = it
            it.pullRefreshView.setHasFixedSize(false)
            isListView = GlobalData.getInstance(requireContext()).libraryListViewMode
            val gridLayoutManager = GridLayoutManager(activity, 2)
            if (isListView)
                gridLayoutManager.spanCount = 1
            it.pullRefreshView.layoutManager = gridLayoutManager
            updateListViewIcon()
            it.headerLayout.setOnClickListener(LibraryClickHandler(this@LibraryFragment, 5))
            it.searchBarView.setCallback(CallbackAdapter(24, this@LibraryFragment))
            it.refreshContent.setOnRefreshListener(LibraryCallbacks(this@LibraryFragment, 3))
            endlessRecyclerOnScrollListener = DispatchListener(gridLayoutManager, this@LibraryFragment, 6)
            it.pullRefreshView.addOnScrollListener(endlessRecyclerOnScrollListener)
            // One swipe helper for the list's whole life; adapters come and go with list/grid.
            ItemTouchHelper(GalleryTouchCallback(this@LibraryFragment)).attachToRecyclerView(it.pullRefreshView)
            it.fabView.setOnClickListener(LibraryClickHandler(this@LibraryFragment, 6))
            BrandingSchema.setFABBranding(it.fabView)
        }
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        binding.optionsLayout.setOnClickListener(LibraryClickHandler(this, 7))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        Logger.log("a0", "# in LibraryFragmentDestroy.onPause")
        // The refresh pill never stays visible across a pause.
        binding.pillView.visibility = View.GONE
    }

    /**
     * With no current account, meaning an id of 0, the app restarts at the loading screen in a
     * fresh task. Otherwise any selection is dropped, and a reload requested by toggleFavorites or
     * hideGalleries runs through channelSelected, which also resets the filters.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("a0", "# in LibraryFragmentDestroy.onResume")
        if (activity is ReskinBaseActivity && (activity as ReskinBaseActivity?)!!.getCurrentAccountId() == 0) {
            startActivity(LoadingActivity.createIntent(activity).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        } else {
            if (multiSelectMode)
                endMultiSelectMode()
            if (reloadOnReturn) {
                // Cleared before channelSelected so the same request is not handled again on the
                // next resume.
                reloadOnReturn = false
                channelSelected()
            }
            updateToolbar()
        }
    }

    /**
     * Colors the filter button to match the shared filter state, then loads page 1 with a loading
     * indicator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBackgroundColor()
        reload(true)
    }

    /**
     * Builds one page request and returns its items, or an empty list when the response, its data
     * or its collection is missing. In the Apollo Input, fromNullable sends an explicit null for a
     * null company or search term. optional leaves a null orderBy out of the request entirely.
     */
    suspend fun fetchGalleries(page: Int, companyId: String?, visibility: VisibilityFilter?, favorites: Boolean, view: View?): List<Gallery> {
        Log.d("a0", "getGalleries")
        // Favorites and hidden-only requests ignore the user's filter options
        val filter = if (favorites || visibility == VisibilityFilter.HIDDEN_ONLY) {
            GalleryFilter(
                companyId = Input.fromNullable(companyId),
                page = Input.optional(page),
                orderBy = Input.optional(orderBy?.name),
                visibility = Input.optional(visibility),
                excludeUnfavorited = Input.optional(favorites)
            )
        } else {
            filterWithOptions(GalleryFilter(
                companyId = Input.fromNullable(companyId),
                keywords = Input.fromNullable(searchTerm),
                page = Input.optional(page),
                orderBy = Input.optional(orderBy?.name),
                visibility = Input.optional(visibility)
            ))
        }
        val response = GalleryRepository.getUploadsWithGalleries(requireContext(), filter, false, view = view)
        return response?.data?.galleryCollection?.items ?: ArrayList()
    }

    /**
     * Adds the user's filter options: the gallery option switches, the last-days ranges and the
     * chosen people.
     */
    fun filterWithOptions(filter: GalleryFilter): GalleryFilter = filter.copy(
        allowUpload = if (galleryFilter.viewOnly) Input.optional(false) else if (galleryFilter.allowUpload) Input.optional(true) else filter.allowUpload,
        lastMediaAddedAfter = Input.fromNullable(dateFrom?.let { isoDateFormat.format(it.date) }),
        createdAfter = Input.fromNullable(dateTo?.let { isoDateFormat.format(it.date) }),
        createdBy = Input.fromNullable(getFilterList())
    )

    @Synchronized
    fun loadChannelGalleries(showLoading: Boolean) {
        UnifiedChannelUtil.selectedCompany?.also { companyModel ->
            if (activity != null) {
                AppController.getInstance().track("Expert: Library - View Channel Library")
                getToolbar()?.getOverflow()?.visibility = View.GONE
                val galleriesFilter = filterWithOptions(GalleryFilter(
                    page = Input.optional(1),
                    companyId = Input.optional(companyModel.id),
                    keywords = Input.fromNullable(searchTerm),
                    orderBy = Input.fromNullable(orderBy?.name),
                    visibility = Input.optional(if (companyModel.hasCompanyPermission(CompanyPermission.MANAGE)) VisibilityFilter.ANY else VisibilityFilter.VISIBLE_ONLY)
                ))
                // Single-item requests, used only for their totals
                val uploadsFilter = MediaFilter(page = Input.optional(1), pageSize = Input.optional(1), companyId = Input.optional(companyModel.id))
                val processingFilter = MediaFilter(createdByCurrentUser = Input.optional(true), pageSize = Input.optional(1), companyId = Input.optional(companyModel.id))
                val failedFilter = MediaFilter(excludeUnfavorited = Input.optional(true), pageSize = Input.optional(1), companyId = Input.optional(companyModel.id))
                val favoritesFilter = GalleryFilter(excludeUnfavorited = Input.optional(true), visibility = Input.optional(VisibilityFilter.ANY), pageSize = Input.optional(1), companyId = Input.optional(companyModel.id))
                // When rows are already on screen, the overlay loading view is used. An empty list
                // instead gets a shimmer placeholder: the bottom one in list mode and the top one
                // in grid mode. No indicator is used when showLoading is false, and the chosen
                // view is passed to the loader.
                val loadingIndicator: View? = if (showLoading) {
                    if ((binding.pullRefreshView.adapter?.itemCount ?: 0) > 0) {
                        loadingView
                    } else {
                        if (isListView) binding.shimmerBottomView else binding.shimmerTopView
                    }
                } else null
                loadingIndicator?.visibility = View.VISIBLE
                // Runs in lifecycleScope on the main dispatcher, so the load is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch(Dispatchers.Main) { GalleryLoader(this@LibraryFragment, galleriesFilter, processingFilter, failedFilter, uploadsFilter, favoritesFilter, loadingIndicator, companyModel).load() }
            }
        }
    }

    /**
     * Null unless the host is MainActivity, and callers use ?. so toolbar updates are skipped
     * elsewhere. The cast requires the host to be a ReskinBaseActivity or null.
     */
    fun getToolbar(): InboxToolbar? {
        val baseActivity = activity as ReskinBaseActivity?
        return if (baseActivity is MainActivity) baseActivity.inboxToolbar else null
    }

    /**
     * Unlike the channel load, this runs even with no selected company and then sends an explicit
     * null company id. The main request sets no visibility, and an extra one-item hidden-only
     * request is added. The processing filter is handed over in a Ref.ObjectRef holder rather than
     * as a plain value.
     */
    @Synchronized
    fun loadMyGalleries(showLoading: Boolean) {
        AppController.getInstance().track("Expert: Library - View My Library")
        getToolbar()?.getOverflow()?.visibility = View.GONE
        val loadingIndicator: View? = if (showLoading) {
            if ((binding.pullRefreshView.adapter?.itemCount ?: 0) > 0) {
                loadingView
            } else {
                if (isListView) binding.shimmerBottomView else binding.shimmerTopView
            }
        } else null
        loadingIndicator?.run { visibility = View.VISIBLE }
        val companyId = UnifiedChannelUtil.selectedCompany?.id
        val galleriesFilter = filterWithOptions(GalleryFilter(page = Input.optional(1), companyId = Input.fromNullable(companyId), keywords = Input.fromNullable(searchTerm), orderBy = Input.fromNullable(orderBy?.name)))
        val processingFilterRef = Ref.ObjectRef<MediaFilter>()
        processingFilterRef.element = MediaFilter(createdByCurrentUser = Input.optional(true), pageSize = Input.optional(1), companyId = Input.fromNullable(companyId))
        val failedFilter = MediaFilter(excludeUnfavorited = Input.optional(true), pageSize = Input.optional(1), companyId = Input.fromNullable(companyId))
        val favoritesFilter = GalleryFilter(excludeUnfavorited = Input.optional(true), visibility = Input.optional(VisibilityFilter.ANY), pageSize = Input.optional(1), companyId = Input.fromNullable(companyId))
        val hiddenOnlyFilter = GalleryFilter(visibility = Input.optional(VisibilityFilter.HIDDEN_ONLY), pageSize = Input.optional(1), companyId = Input.fromNullable(companyId))
        lifecycleScope.launch(Dispatchers.Main) { LibraryInitLoader(this@LibraryFragment, processingFilterRef, galleriesFilter, failedFilter, hiddenOnlyFilter, favoritesFilter, loadingIndicator).load() }
    }

    /**
     * Every full reload from onSearch, channelSelected, onViewCreated and endFilteredGalleriesMode
     * goes through here and ends in loadGalleries.
     */
    @Synchronized
    fun reload(showLoading: Boolean) {
        if (UnifiedChannelUtil.selectedCompany != null) {
            loadGalleries(showLoading)
        } else {
            loadGalleries(showLoading)
        }
    }

    /**
     * Follows the same guard and pattern as toggleFavorites: in the hidden view the action unhides
     * and sets reloadOnReturn; in any other view it hides.
     */
    fun hideGalleries(galleries: ArrayList<BaseGallery?>) {
        Logger.log("a0", "hideGalleries")
        if (loadingView.visibility == View.VISIBLE) {
            return
        }
        val newHideValue = libraryView != LibraryView.HIDDEN
        AppController.getInstance().trackWithProperties(if (newHideValue) "Expert: Library - Multi-Select - Hide Galleries" else "Expert: Library - Multi-Select - Unhide Galleries", Collections.singletonMap("view", if (isListView) "list" else "grid"))
        if (libraryView == LibraryView.HIDDEN) {
            reloadOnReturn = true
        }
        val galleryIds = ArrayList(galleries.mapNotNull { it?.id })
        lifecycleScope.launch(Dispatchers.Main) { HiddenGalleriesRemover(this@LibraryFragment, galleryIds, newHideValue).remove() }
    }

    val viewMode: LibraryView
        get() = libraryView

    /**
     * These suspend wrappers pass this fragment to the matching updater object, so a coroutine can
     * wait for one update to finish.
     */
    suspend fun loadGalleryById(galleryId: String) = GalleryTotalsUpdater(this, galleryId).update()

    /**
     * Copies only the page size, company id and favorites flag into the domain MediaFilter; other
     * request fields, such as createdByCurrentUser, are not carried over.
     */
    suspend fun loadMediaFilter(filter: MediaFilter) = MediaThumbnailUpdater.update(this,
        com.lornera.greenfly.domain.graphql.MediaFilter().apply {
            pageSize = filter.pageSize.value
            companyId = filter.companyId.value
            excludeUnfavorited = filter.excludeUnfavorited.value
        })

    suspend fun loadGalleryFilter(filter: GalleryFilter) = GalleryCountUpdater.update(this, filter)

    fun isFavoritesView(): Boolean {
        return libraryView == LibraryView.FAVORITES
    }

    fun isNormalView(): Boolean {
        return libraryView == LibraryView.NORMAL
    }

    /**
     * Refused while any loading indicator shows. The adapter must be a GalleryAdapter. In filtered
     * views, select is enabled when the adapter has gallery items. In the normal view it needs at
     * least one non-null item whose id matches no Gallery.Type.
     */
    fun showMoreMenu(view: View) {
        if (loadingView.visibility == View.VISIBLE || binding.shimmerTopView.visibility == View.VISIBLE || binding.shimmerBottomView.visibility == View.VISIBLE) {
            Logger.log("a0", "Not allowing this action while loading")
            return
        }
        AppController.getInstance().track("Expert: Library - Tap More Menu")
        PopupMenu(requireContext(), view).apply {
            menuInflater.inflate(R.menu.menu_inbox_more, menu)
            if (libraryView != LibraryView.NORMAL) {
                menu.findItem(R.id.menu_inbox_toggle_selection).isEnabled = !(binding.pullRefreshView.adapter as GalleryAdapter).getGalleryItems().isEmpty()
            } else {
                val selectItemEnabled = (binding.pullRefreshView.adapter as GalleryAdapter).items.any {
                    it != null && Gallery.Type.find(it.id) == null
                }
                menu.findItem(R.id.menu_inbox_toggle_selection).isEnabled = selectItemEnabled
            }
            setOnMenuItemClickListener(MenuItemClickHandler(4, this@LibraryFragment, this))
            show()
        }
    }

    /**
     * Sends no company id while auto-selection is pending; otherwise a company must be selected or
     * the !! throws. The returned Job lets the caller wait for or cancel the refresh.
     */
    fun reloadFilteredGalleries(view: View?): Job {
        Logger.log("a0", "LibraryFragment reloadFilteredGalleries")
        val companyId = if (UnifiedChannelUtil.autoSelectPending) null else UnifiedChannelUtil.selectedCompany!!.id
        return lifecycleScope.launch(Dispatchers.Main) { LibraryListRefresher.refresh(this@LibraryFragment, companyId, view) }
    }

    /**
     * The default look applies only when order, option switches, both date ranges and the people
     * list all hold the defaults that channelSelected restores. Any change gives the highlighted
     * look.
     */
    fun updateBackgroundColor() {
        if (orderBy == OrderByFilter.DEFAULT_ORDER_BY) {
            if (galleryFilter == GalleryOptions(false, false, false) && dateFrom == null && dateTo == null && filterList.isEmpty()) {
                binding.filterButton.setGfBackgroundColor(-1381396)
                binding.filterButton.setTextColor(Color.BLACK)
                return
            }
        }
        binding.filterButton.setGfBackgroundColor(-13927706)
        binding.filterButton.setTextColor(Color.WHITE)
    }

    companion object {
        /**
         * Set by the favorite and hide actions in filtered views and consumed by onResume.
         * onCreateView and endFilteredGalleriesMode clear it.
         */
        var reloadOnReturn = false
        /**
         * Loaded from saved settings in onCreateView. It chooses 1 or 2 grid columns, the shimmer
         * placeholder and the analytics view property.
         */
        var isListView = false
        /**
         * filterWithOptions sends dateFrom as lastMediaAddedAfter and dateTo as createdAfter.
         */
        var dateFrom: LastDays? = null
        var dateTo: LastDays? = null
        var orderBy: GalleryFilterOrderBy? = OrderByFilter.DEFAULT_ORDER_BY
        var galleryFilter = GalleryOptions(false, false, false)
        /**
         * The ids of the people whose galleries are shown; empty shows everyone's.
         */
        @JvmField
        val filterList = ArrayList<String>()
        /**
         * Z writes a numeric offset such as +0000, and Locale.ENGLISH keeps the digits ASCII
         * whatever the device locale.
         */
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)

        /**
         * An empty list becomes null, so filterWithOptions sends an explicit null createdBy. A
         * non-empty list is returned as the shared list itself.
         */
        @JvmStatic
        fun getFilterList(): ArrayList<String>? {
            return if (filterList.isEmpty()) {
                null
            } else {
                filterList
            }
        }
    }
}
