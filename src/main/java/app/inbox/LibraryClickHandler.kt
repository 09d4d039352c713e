/*
 * Turns taps in the library screen into actions on the library fragment it holds, and the kind
 * given at construction fixes which action runs. Several branches record an analytics event
 * through AppController and then call into the fragment to reload, hide, favorite or leave a mode.
 * The filter branch builds the filter sheet once, from inflated views, static filter state on
 * LibraryFragment and the selected company's permissions. It stores the sheet on the fragment and
 * reuses it on later taps. The view toggle flips and persists the static list flag, resets the
 * recycler's layout and adapter, and reloads from the start.
 */
package app.inbox

import app.expert.GalleryAdapter
import analytics.AppController
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.share.DismissListener
import app.ui.handlers.IndexedFilterListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.custom.GFShimmer
import app.filter.ui.LibraryFilter
import app.filter.ui.OrderByFilter
import app.filter.ui.OrderOptionItem
import app.filter.ui.SortOptionItem
import app.filter.ui.UserFilterOption
import core.common.tools.logging.Logger
import options.GalleryOptionsBinding
import app.session.GlobalData
import app.session.UnifiedChannelUtil
import sheet.FilterSheet
import androidx.viewbinding.ViewBindings

/**
 * Click handlers of [LibraryFragment], selected by [kind]:
 *  - kind 0: refresh pill.
 *  - kind 1: hide the selected galleries.
 *  - kind 2: favorite the selected galleries.
 *  - kind 3: cancel multi-select.
 *  - kind 4: close the filtered galleries mode.
 *  - kind 5: filter button, opens the filter sheet.
 *  - kind 6: create a new gallery.
 *  - any other kind: list/grid view toggle.
 */
class LibraryClickHandler(
    val fragment: LibraryFragment,
    val kind: Int,
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only kind decides the behavior.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.setRefreshPillVisible(false)

                // The normal view passes true to loadMyGalleries here, where pull to refresh
                // passes false; the channel view passes false in both places.
                if (fragment.viewMode == LibraryView.NORMAL) {
                    fragment.loadMyGalleries(true)
                } else {
                    fragment.loadChannelGalleries(false)
                }
            }
            // Selected galleries without an id are dropped before the copy; three selected with
            // one null id leave two to hide.
            1 -> fragment.hideGalleries(
                ArrayList<BaseGallery?>(fragment.selectedGalleries.filter { it.id != null }),
            )
            // The same id filtering as hiding, applied to the favorite toggle.
            2 -> fragment.toggleFavorites(
                ArrayList<BaseGallery?>(fragment.selectedGalleries.filter { it.id != null }),
            )
            3 -> {
                // Close multi-select actions
                AppController.getInstance()
                    .trackEvent("Expert: Library - Multi-Select - Cancel")
                fragment.endMultiSelectMode()
            }
            4 -> {
                fragment.endFilteredGalleriesMode()
            }
            5 -> {
                // Open the filter sheet, building it on first use
                AppController.getInstance()
                    .trackEvent("Expert: Library - Tap to Filter")

                // The sheet is cached on the fragment, so the whole build below runs only on the
                // first tap.
                val existingSheet = fragment.filterSheet
                if (existingSheet == null) {
                    val orderByFilter = OrderByFilter(fragment.requireContext())
                    // The sheet's filters are seeded from static LibraryFragment fields, so their
                    // starting values are shared across fragment instances.
                    orderByFilter.orderBy = LibraryFragment.orderBy
                    orderByFilter.addFilterListener(OwnerFilterListener(fragment))
                    val filterContext = fragment.requireContext()
                    // The options layout is inflated without attaching, with the filter as parent
                    // for layout parameters, and is then added by hand.
                    val libraryFilter = LibraryFilter(filterContext, null, 0, 0)
                    val appBar = LayoutInflater.from(filterContext)
                        .inflate(R.layout.view_library_filter_options, libraryFilter, false)
                    libraryFilter.addView(appBar)

                    // Each required child is looked up in turn, and the first missing one aborts
                    // with a NullPointerException naming its resource, in the order
                    // highestScoreSwitch, latestSwitch, libraryFilterOptions, titleLabel,
                    // publicSwitch; the layout and label are only checked, and the three switches
                    // go into the binding.
                    val highestScoreSwitch = ViewBindings.findChildViewById<View>(appBar, R.id.highestScoreSwitch) as SwitchCompat?
                    if (highestScoreSwitch != null) {
                        val latestSwitch = ViewBindings.findChildViewById<View>(appBar, R.id.latestSwitch) as SwitchCompat?
                        if (latestSwitch != null) {
                            val relativeLayout = ViewBindings.findChildViewById<View>(appBar, R.id.libraryFilterOptions) as RelativeLayout?
                            if (relativeLayout != null) {
                                val textView = ViewBindings.findChildViewById<View>(appBar, R.id.titleLabel) as TextView?
                                if (textView != null) {
                                    val switchCompat =
                                        ViewBindings.findChildViewById<View>(appBar, R.id.publicSwitch) as SwitchCompat?
                                    if (switchCompat != null) {
                                        // The cast requires the inflated root to be a LinearLayout
                                        // and throws ClassCastException otherwise.
                                        appBar as LinearLayout
                                        // The binding is assigned before the switch refresh and
                                        // the gallery options load that follow it.
                                        libraryFilter.binding = GalleryOptionsBinding(
                                            highestScoreSwitch,
                                            latestSwitch,
                                            switchCompat,
                                        )
                                        libraryFilter.refreshSwitches()
                                        libraryFilter.setGalleryOptions(LibraryFragment.galleryFilter)
                                        libraryFilter.addFilterListener(NoOpFilterListener())

                                        // Each date item is rendered once after its title is set
                                        // and again after its date is set, and initialDate copies
                                        // the starting date: dateFrom here, dateTo for the order
                                        // item.
                                        val sortOptionItem = SortOptionItem(fragment.requireContext())
                                        sortOptionItem.titleId = R.string.library_sort_title
                                        sortOptionItem.render()
                                        sortOptionItem.selectedDate = LibraryFragment.dateFrom
                                        sortOptionItem.initialDate = sortOptionItem.selectedDate
                                        sortOptionItem.render()
                                        // The sort item reports with index 1 and the order item
                                        // with index 0.
                                        sortOptionItem.addFilterListener(IndexFilterListener(1))

                                        val orderOptionItem = OrderOptionItem(fragment.requireContext())
                                        orderOptionItem.titleId = R.string.library_order_by_title
                                        orderOptionItem.render()
                                        orderOptionItem.selectedDate = LibraryFragment.dateTo
                                        orderOptionItem.initialDate = orderOptionItem.selectedDate
                                        orderOptionItem.render()
                                        orderOptionItem.addFilterListener(IndexFilterListener(0))

                                        val userFilterOption = UserFilterOption(fragment.requireContext())
                                        userFilterOption.titleId = R.string.library_user_filter_title
                                        userFilterOption.titleWithCountId = R.string.library_user_filter_title_count
                                        userFilterOption.hintId = R.string.library_user_filter_hint
                                        userFilterOption.reset()
                                        userFilterOption.addFilterListener(
                                            IndexedFilterListener(1,
                                                fragment
                                            ),
                                        )

                                        // The sheet is stored on the fragment before it is filled,
                                        // so later taps and the people selector result in
                                        // LibraryCallbacks reach it through fragment.filterSheet.
                                        val filterSheet = FilterSheet(fragment.requireContext(), 10)
                                        fragment.filterSheet = filterSheet
                                        filterSheet.title = fragment.getString(R.string.library_filter_title)
                                        fragment.filterSheet?.hint = fragment.getString(R.string.library_filter_search_hint)
                                        fragment.filterSheet?.addFilter(orderByFilter)

                                        // The order-by filter is always present; the library
                                        // options, user, sort and order filters are added only
                                        // when a company is selected and has MANAGE permission, so
                                        // other users get a sheet with a single filter.
                                        val selectedCompany =
                                            UnifiedChannelUtil.selectedCompany
                                        if (selectedCompany != null && selectedCompany.hasCompanyPermission(
                                                CompanyPermission.MANAGE,
                                            )
                                        ) {
                                            fragment.filterSheet?.addFilter(libraryFilter)
                                            fragment.filterSheet?.addFilter(userFilterOption)
                                            fragment.filterSheet?.addFilter(sortOptionItem)
                                            fragment.filterSheet?.addFilter(orderOptionItem)
                                        }

                                        val sheet = fragment.filterSheet
                                        // The dismiss listener is attached before the first show.
                                        sheet?.onDismiss = DismissListener(
                                            28,
                                            fragment,
                                        )
                                        sheet?.show()
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                appBar.resources.getResourceName(
                                                    R.id.publicSwitch,
                                                ),
                                            ),
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(appBar.resources.getResourceName(R.id.titleLabel)),
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(appBar.resources.getResourceName(R.id.libraryFilterOptions)),
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    appBar.resources.getResourceName(
                                        R.id.latestSwitch,
                                    ),
                                ),
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(appBar.resources.getResourceName(R.id.highestScoreSwitch)),
                        )
                    }
                } else {
                    // A cached sheet is shown as it was left, without rebuilding or reseeding its
                    // filters from the static fields.
                    existingSheet.show()
                }
            }
            6 -> {
                val attributes = HashMap<String, String>()
                attributes["location"] = "library"
                AppController.getInstance().trackEvent("Expert: Create New Gallery", attributes)

                val intent = Intent(fragment.activity, CreateGalleryActivity::class.java)
                // The !! throws NullPointerException when no company is selected, before anything
                // is launched.
                intent.putExtra("companyId", UnifiedChannelUtil.selectedCompany!!.id)
                // Going through the fragment's channelResultLauncher means that launcher's
                // registered callback receives the new activity's result.
                fragment.channelResultLauncher.launch(intent)
            }
            else -> {
                // Toggle between list, grid view
                val isListView = LibraryFragment.isListView
                // The old value stays in isListView: after the flip, a switch to list starts the
                // list shimmer, and a switch to grid, where the old value was true, starts the
                // grid shimmer; false becoming true shows loadingLibrary.
                LibraryFragment.isListView = !isListView
                // Shows respective gallery shimmer while toggling
                if (LibraryFragment.isListView) {
                    (fragment.binding.loadingLibrary as GFShimmer).startShimmer()
                } else if (isListView) {
                    (fragment.binding.loadingLibraryGrid as GFShimmer).startShimmer()
                }

                // The write uses GlobalData's context rather than the fragment's.
                val global = GlobalData.getInstance(fragment.requireContext())
                val listView = LibraryFragment.isListView
                // The list view flag is persisted under SP_LIBRARY_LISTVIEWMODE.
                Logger.putBoolean(global.context, "SP_LIBRARY_LISTVIEWMODE", listView)

                // The icon is updated after the flag flips, so it shows the new mode.
                fragment.updateListViewIcon()

                // A span count of 1 gives one gallery per row and 2 gives two columns; both casts
                // require a GridLayoutManager on the recycler.
                if (LibraryFragment.isListView) {
                    val gridLayoutManager = fragment.binding.pullRefreshView.layoutManager
                    (gridLayoutManager as GridLayoutManager).spanCount = 1
                    AppController.getInstance()
                        .trackEvent("Expert: Library - Toggle to List View")
                } else {
                    val gridLayoutManager2 = fragment.binding.pullRefreshView.layoutManager
                    (gridLayoutManager2 as GridLayoutManager).spanCount = 2
                    AppController.getInstance()
                        .trackEvent("Expert: Library - Toggle to Grid View")
                }

                // Items are cleared and the adapter is detached so the list rebuilds in the new
                // layout, and the scroll listener is reset so paging starts from the first page.
                if (fragment.binding.pullRefreshView.adapter != null) {
                    (fragment.binding.pullRefreshView
                        .adapter as GalleryAdapter)
                        .items
                        .clear()
                }
                fragment.binding.pullRefreshView.adapter = null
                fragment.endlessRecyclerOnScrollListener.reset()
                // This reloads my galleries whatever the current viewMode.
                fragment.loadMyGalleries(true)
            }
        }
    }
}
