/*
 * Turns activity results and pull-to-refresh gestures into calls on the library fragment it holds,
 * and the kind given at construction fixes which result flow runs. Result handling reads extras
 * from the returned intent, then updates the fragment's filter sheet, adapter or bottom tab. Loads
 * are started through the fragment's lifecycle scope on the main dispatcher, so they are cancelled
 * with the fragment's lifecycle. Shared state passes through the fragment's fields and the
 * GlobalData singleton, whose gallery field is consumed and cleared here.
 */
package app.inbox

import app.expert.GalleryAdapter
import analytics.AppController
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.view.activity.MainActivity
import app.filter.ui.UserFilterOption
import app.filter.ui.UsersFilterView
import filter.GalleryFilter
import filter.MediaFilter
import app.filter.VisibilityFilter
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.session.GlobalData
import app.session.UnifiedChannelUtil
import com.apollographql.apollo.api.Input

/**
 * Result and refresh callbacks of [LibraryFragment], selected by [kind]:
 *  - kind 0: people selector result, passes the chosen users to the filter sheet.
 *  - kind 1: reloads the library after an OK result.
 *  - any other kind: result of an opened gallery; refreshes the library state.
 *
 * Pull to refresh is handled by [onRefresh] for every kind.
 */
class LibraryCallbacks(
    val fragment: LibraryFragment,
    val kind: Int,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only kind chooses the branch, so one callback instance only ever runs one of the three
     * result flows; each branch then checks the result code itself.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // An OK result without the SELECTABLE_ITEMS extra falls out of this block and,
                    // since its code is not RESULT_CANCELED, records nothing at all.
                    if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                        @Suppress("UNCHECKED_CAST")
                        val usersList: List<Selectable> =
                            data.getSerializableExtra("SELECTABLE_ITEMS") as List<Selectable>
                        // count comes from the same list as countRecent below, so both event
                        // attributes carry the same number; three selected users give "3" for
                        // each.
                        val count = usersList.size
                        Logger.debug(
                            "a0",
                            String.format(
                                Locale.ENGLISH,
                                "LibraryFragment - in setupUserFilter, users=%d",
                                usersList.size,
                            ),
                        )
                        // The filter sheet is only built by the filter button in
                        // LibraryClickHandler, so before that nothing is set up here, although the
                        // Done event is still tracked.
                        val viewHolder =
                            fragment.filterSheet?.getFilter(UserFilterOption::class.java.name)
                        if (viewHolder != null) {
                            // The cast throws ClassCastException if the filter registered under
                            // that class name is not a UsersFilterView.
                            val usersFilter = viewHolder as UsersFilterView
                            usersFilter.setupUsers(ArrayList(usersList))
                            fragment.filterSheet?.openFilterView(UserFilterOption::class.java.name)

                            val sheetDialog = fragment.filterSheet?.dialog
                            // Show is only called when no dialog exists yet or it is hidden, so a
                            // sheet that is already visible is just switched to the user filter
                            // view.
                            if (sheetDialog == null || !sheetDialog.isShowing) {
                                fragment.filterSheet?.show()
                            }
                        }
                        val attributes = HashMap<String, String>()
                        attributes["count"] = count.toString()
                        attributes["countRecent"] = usersList.size.toString()
                        AppController.getInstance()
                            .trackEvent("Expert: People Selector - Done", attributes)
                        // Returning here keeps the cancel check below from running after a handled
                        // selection.
                        return
                    }
                }
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    AppController.getInstance()
                        .trackEvent("Expert: People Selector - Cancel")
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reload(true)
                }
            }
            else -> {
                // The returned gallery id is loaded whatever the result code, RESULT_CANCELED
                // included, which is why this runs before the cancel check.
                val openedGalleryResult = result.data
                if (openedGalleryResult != null) {
                    val openedGalleryId = openedGalleryResult.getStringExtra("galleryId")
                    if (openedGalleryId != null) {
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            fragment.loadGalleryById(openedGalleryId)
                        }
                    }
                }

                val activityResultCode = result.resultCode
                if (activityResultCode == Activity.RESULT_CANCELED) {
                    Logger.info("a0", "User canceled from gallery, not updating")
                } else {
                    // 42, 43 and 44 are app-defined codes; any other non-cancel code, RESULT_OK
                    // included, matches none of them and only runs the filter loads and thumbnail
                    // update below.
                    when (activityResultCode) {
                        42 -> {
                            Logger.info("a0", "LibraryFragmentDestroy needsRefresh")
                            fragment.setRefreshPillVisible(true)

                            // The pill's listener is set again on every 42 result;
                            // LibraryClickHandler kind 0 hides the pill and reloads according to
                            // the view mode.
                            val library = fragment.binding
                            library.refreshPill.setOnClickListener(
                                LibraryClickHandler(fragment, 0),
                            )
                        }
                        43 -> fragment.reload(true)
                        // The cast requires the host activity to be MainActivity and throws
                        // otherwise.
                        44 -> (fragment.activity as MainActivity)
                            .selectTab(BottomTab.ACTIVITY)
                    }

                    // With no selected company, both filters get a null company id through
                    // Input.fromNullable instead of failing here.
                    val selectedCompany = UnifiedChannelUtil.selectedCompany
                    val selectedCompanyId = Input.fromNullable(selectedCompany?.id)
                    val ifFavorite = Input.optional(true)
                    val first = Input.optional(1)
                    // A page size of 1 with excludeUnfavorited set asks for at most one favorited
                    // media item of the company.
                    val finalFuzzyMediaFilter = MediaFilter(
                        pageSize = first,
                        companyId = selectedCompanyId,
                        excludeUnfavorited = ifFavorite,
                    )

                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.loadMediaFilter(finalFuzzyMediaFilter)
                    }

                    val galleryCompanyId = Input.fromNullable(selectedCompany?.id)
                    val galleryFavorite = Input.optional(true)
                    val channelStatus = Input.optional(VisibilityFilter.ANY)
                    val galleryFirst = Input.optional(1)
                    // The gallery filter mirrors the media one and adds visibility ANY, so channel
                    // status does not narrow it.
                    val finalFuzzyGalleryFilter = GalleryFilter(
                        pageSize = galleryFirst,
                        companyId = galleryCompanyId,
                        visibility = channelStatus,
                        excludeUnfavorited = galleryFavorite,
                    )

                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.loadGalleryFilter(finalFuzzyGalleryFilter)
                    }

                    // GlobalData.gallery acts as a one-shot handoff: its thumbnail is copied onto
                    // the matching adapter item, then the field is cleared even when no adapter or
                    // match exists, so the same gallery is never applied twice.
                    val activityResultData = GlobalData.getInstance(fragment.requireContext())
                    val activityResultGallery = activityResultData.gallery
                    if (activityResultGallery != null) {
                        val galleryAdapter = fragment.binding.pullRefreshView.adapter
                        if (galleryAdapter != null) {
                            val adapter = galleryAdapter as GalleryAdapter
                            // indexOfFirst returns -1 when no item has the id; items A, B, C with
                            // B's id give index 1, and only that row is redrawn.
                            var index =
                                adapter.items.indexOfFirst { it?.id == activityResultGallery.id }
                            if (index != -1) {
                                adapter.items[index]?.thumbnail = activityResultGallery.thumbnail
                                adapter.notifyItemChanged(index)
                            }
                        }
                        activityResultData.gallery = null
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        AppController.getInstance().trackEvent(
            "Expert: Pull to Refresh",
            Collections.singletonMap<String, String>(
                "location",
                AppController.getScreenName(fragment.requireActivity()),
            ),
        )
        // Resetting the scroll listener lets paging start again from the first page.
        fragment.endlessRecyclerOnScrollListener.reset()

        // Both modes pass false here, while the refresh pill passes true for the normal view.
        if (fragment.viewMode == LibraryView.NORMAL) {
            fragment.loadMyGalleries(false)
        } else {
            fragment.loadChannelGalleries(false)
        }
    }
}
