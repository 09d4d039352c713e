/*
 * Loads the next page of media whenever the endless-scroll list asks for more, with the
 * constructor's kind choosing one of three paths. For kinds 0 and 1 it marks the visible recycler
 * adapter as loading, fills a filter from the host activity's current selections (tag, user,
 * search term, people, tags, media type, favorites, dates), serializes the request with Gson and
 * passes it to ApiRequest together with a callback that holds this loader and the adapter. Any
 * other kind flags the shortcut-history adapter as loading and shows a progress view. The host
 * must really be the activity class each path casts to, or the cast throws.
 */
package app.ui.handlers

import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.DateHeaderAdapter
import app.expert.GalleryMediaAdapter
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GalleryRequest
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateFilter
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateRequest
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import com.google.gson.Gson
import core.common.tools.logging.Logger
import app.ui.listeners.EndlessScrollListener
import app.core.MessageRunnable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * kind is fixed for the loader's lifetime, so one instance only ever drives one of the three
 * paths, and host must match that path's cast.
 */
class GalleryPageLoader(@JvmField val host: ReskinBaseActivity, manager: GridLayoutManager, private val kind: Int) : EndlessScrollListener(manager, 0) {

    /**
     * page is written into the by-date filter for kind 0 and only logged for kind 1, where the
     * position comes from recentCount instead; other kinds pass it to showLoadingView.
     */
    override fun onLoadMore(page: Int) {
        // kind 0: media summary by date, 1: gallery or all media, else: shortcut history
        when (kind) {
            0 -> {
                val activity = host as GalleryActivity
                // The cast is nullable: with no adapter attached, the loading flag is skipped but
                // the request is still sent and the callback receives null.
                val adapter = activity.binding.monthsRecycler.adapter as DateHeaderAdapter?
                adapter?.let {
                    it.setLoading(true)
                    // Posting runs the runnable later on the recycler's message queue instead of
                    // inside the scroll callback.
                    activity.binding.monthsRecycler.post(MessageRunnable(28, it))
                }
                val byDateFilter = MediaSummaryByDateFilter()
                val mediaIndex = GalleryActivity.DEFAULT_INDEX
                if (activity.isMyUploadsGallery()) {
                    byDateFilter.createdByCurrentUser = true
                }
                byDateFilter.companyId = activity.selectedTagId
                byDateFilter.galleryId = activity.selectedUserId
                activity.searchTerm?.let { byDateFilter.keywords = it }
                byDateFilter.orderBy = activity.orderBy
                // The device's UTC offset is formatted fresh on each page load, so it follows the
                // clock's current zone at request time.
                byDateFilter.timezone = SimpleDateFormat("ZZZZZ", Locale.ENGLISH).format(Date())
                activity.selectedItems?.let { byDateFilter.userIds = it }
                activity.selectedTags?.let { byDateFilter.tags = it }
                val type = activity.mediaType
                // ANY is sent as no type at all instead of as a value.
                byDateFilter.type = if (type == MediaType.ANY) null else type
                if (activity.isFavoritesGallery() || activity.favoritesOnly) {
                    byDateFilter.excludeUnfavorited = true
                }
                val range = activity.dateRange
                // Exactly one pair of bounds is filled, chosen by sort type: ADDED_DATE fills
                // createdAfter and createdBefore and nulls the captured pair, and any other sort
                // type does the reverse.
                if (range != null) {
                    val sortType = activity.dateSortType
                    val start = range.startDate
                    if (sortType == DateSortType.ADDED_DATE) {
                        byDateFilter.createdAfter = GalleryBaseActivity.ISO_DATE_FORMAT.format(start)
                        byDateFilter.createdBefore = GalleryBaseActivity.ISO_DATE_FORMAT.format(range.endDate)
                        byDateFilter.setCapturedAfter(null)
                        byDateFilter.setCapturedBefore(null)
                    } else {
                        byDateFilter.setCapturedAfter(GalleryBaseActivity.ISO_DATE_FORMAT.format(start))
                        byDateFilter.setCapturedBefore(GalleryBaseActivity.ISO_DATE_FORMAT.format(range.endDate))
                        byDateFilter.createdAfter = null
                        byDateFilter.createdBefore = null
                    }
                }
                byDateFilter.page = page
                // Both request paths ask for 75 items per page.
                byDateFilter.pageSize = 75
                val endpoint = ApiEndpoint.MEDIA_SUMMARY_BY_DATE_COLLECTION
                val request = MediaSummaryByDateRequest(activity, endpoint)
                request.setMediaSummaryByDateFilter(byDateFilter)
                val api = ApiRequest(activity)
                api.setRequestJson2(Gson().toJson(request))
                api.callEndpoint(endpoint, null, MediaSummaryPageCallback(this, adapter))
            }
            1 -> {
                val activity = host as GalleryActivity
                // The activity's filter object is reused and mutated in place, so every field
                // below is overwritten on each page, for example a previous createdByCurrentUser
                // of true is reset to false.
                val filter = activity.mediaFilter
                // With no filter, only a debug line is logged: no loading flag is set and no
                // request is sent.
                if (filter == null) {
                    activity.TAG.let { Logger.debug(it, "Mediafilter is null, not loading more") }
                } else {
                    val adapter = activity.binding.mediaRecycler.adapter as GalleryMediaAdapter?
                    adapter?.let {
                        it.setLoading(true)
                        activity.binding.mediaRecycler.post(MessageRunnable(29, it))
                    }
                    // Null leaves the flag unset rather than false, so the server default applies
                    // unless favorites or the Pinned filter is active.
                    val excludeUnfavorited = if (!activity.isFavoritesGallery() && !activity.favoritesOnly) null else true
                    // applyAfterDateFilter runs only when a range is selected, while
                    // applyPageDateFilter further down always runs and does so after all other
                    // fields are set, so any field it writes wins over those assignments.
                    if (activity.dateRange != null) {
                        activity.applyAfterDateFilter(filter)
                    }
                    filter.createdByCurrentUser = activity.isMyUploadsGallery()
                    filter.setExcludeUnfavorited(excludeUnfavorited)
                    filter.companyId = activity.selectedTagId
                    filter.galleryId = activity.selectedUserId
                    filter.keywords = activity.searchTerm
                    filter.setUserIds(activity.selectedItems)
                    filter.setTags(activity.selectedTags)
                    // PUBLISHED is sent as IMPORT's name, and a null category is sent as null.
                    filter.setCategory(if (activity.category == Category.PUBLISHED) Category.IMPORT.name else activity.category?.name)
                    val type = activity.mediaType
                    filter.type = if (type == MediaType.ANY) null else type
                    filter.pageSize = 75
                    filter.orderBy = activity.orderBy
                    // The start position comes from recentCount, not from page.
                    filter.startIndex = activity.recentCount
                    activity.applyPageDateFilter(filter)
                    // A selected user id picks the GALLERY endpoint with that id as galleryId;
                    // without one, the whole media collection endpoint is queried with the same
                    // filter.
                    if (activity.selectedUserId != null) {
                        Logger.debug(activity.TAG, "Getting gallery page $page")
                        val endpoint = ApiEndpoint.GALLERY
                        val request = GalleryRequest(activity, endpoint)
                        request.setGalleryId(activity.selectedUserId)
                        request.setIncludeMediaCollection(true)
                        request.setMediaFilter(filter)
                        request.setIncludeMediaPlatformSupport(true)
                        val api = ApiRequest(activity)
                        api.setRequestJson2(Gson().toJson(request))
                        api.callEndpoint(endpoint, null, GalleryNextPageCallback(this, adapter))
                    } else {
                        Logger.debug(activity.TAG, "Getting all assets page $page")
                        val endpoint = ApiEndpoint.GALLERY_MEDIA_COLLECTION
                        val request = MediaCollectionRequest(activity, endpoint)
                        request.setFilter(filter)
                        request.setIncludeMediaPlatformSupport(true)
                        val api = ApiRequest(activity)
                        api.setRequestJson2(Gson().toJson(request))
                        api.callEndpoint(endpoint, null, GalleryItemsCallback(this, adapter))
                    }
                }
            }
            else -> {
                // Both this cast and the later ShortcutHistoryMediaActivity cast must hold for the
                // host.
                val activity = host as MediaGalleryActivity
                activity.mediaAdapter.setLoading(true)
                // Unlike the other paths, the adapter is refreshed at once instead of through a
                // posted runnable.
                activity.mediaAdapter.notifyDataSetChanged()
                val container = activity.binding.queue.progressBar as GSmoothProgressBar
                (activity as ShortcutHistoryMediaActivity).showLoadingView(container, page)
            }
        }
    }
}
