/*
 * Serves as a single people-picker tab for three host activities. Which constructor is used fixes
 * kind (0, 1 or 2), and every method branches on it to pick the host cast and the request shape.
 * initialize seeds selectedIds from the stored recently selected users for the host's company.
 * getData then requests page 1 with 25 users, keeping those ids out of the main list and asking
 * for them separately. getOnLoadMore fetches later pages with the host's stored search term. Kinds
 * 0 and 1 query the user collection endpoint and kind 2 the gallery shares endpoint, while
 * firstLoad persists across calls and decides when the shimmer is used.
 */
package app.ui.handlers

import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.control.adapter.AbstractRecyclerViewFooterAdapter
import com.lornera.greenfly.domain.graphql.GallerySharesRequest
import com.lornera.greenfly.domain.graphql.GalleryUserFilter
import com.lornera.greenfly.domain.graphql.UserCollectionRequest
import com.lornera.greenfly.domain.graphql.UserFilter
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.view.activity.SelectPersonActivity
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import com.lornera.greenfly.view.activity.SelectShareGalleryPeopleActivity
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.google.gson.Gson
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.common.tools.logging.Logger
import app.session.AppHelper
import app.session.GlobalData
import java.util.ArrayList

// People tab shared by the person, request contributor and gallery share pickers;
// [kind] tells which host activity it serves.
class ContributorsState : SelectableTab {

    /**
     * Held as the common base type; each method casts it back to the concrete activity matching
     * kind, so host and kind must always come from the same constructor.
     */
    val host: SelectBaseActivity
    val kind: Int

    /**
     * Ids of users treated as already selected, filled by initialize and read by every request for
     * exclusions and inclusions; initialize only appends, so each call adds the stored ids again.
     */
    val selectedIds = ArrayList<String>()
    /**
     * Cleared only when an unfiltered getData actually picks the shimmer; while it stays true, the
     * next unfiltered load is eligible for the shimmer instead of the smooth progress bar.
     */
    var firstLoad = true

    /**
     * Kind 0 is SelectPersonActivity, kind 1 SelectRequestContributorsActivity, kind 2
     * SelectShareGalleryPeopleActivity.
     */
    constructor(activity: SelectPersonActivity) {
        host = activity
        kind = 0
    }

    constructor(activity: SelectRequestContributorsActivity) {
        host = activity
        kind = 1
    }

    constructor(activity: SelectShareGalleryPeopleActivity) {
        host = activity
        kind = 2
    }

    /**
     * Kind 0 has no label of its own and falls back to the SelectableTab default.
     */
    override fun getTabName(): String = when (kind) {
        1 -> (host as SelectRequestContributorsActivity).getString(R.string.request_contributors_tab)
        2 -> (host as SelectShareGalleryPeopleActivity).getString(R.string.share_people_tab)
        else -> super.getTabName()
    }

    /**
     * Copies the recently selected ids stored under the host's company id into selectedIds, so
     * they start out selected.
     */
    override fun initialize() {
        when (kind) {
            0 -> {
                val activity = host as SelectPersonActivity
                val instance = GlobalData.getInstance(activity)
                val recentlySelected = instance.getRecentlySelected()!!
                val companyId = activity.companyId
                // Kind 0 reads the store only when a company id is set; once it is, a list must
                // exist for that key, because the !! throws otherwise.
                if (companyId != null) {
                    val byDefaultCompany = recentlySelected.userIds.getByKey(companyId)
                    selectedIds.addAll(byDefaultCompany!!)
                }
            }

            1 -> {
                val activity2 = host as SelectRequestContributorsActivity
                val instance2 = GlobalData.getInstance(activity2)
                val recentlySelected2 = instance2.getRecentlySelected()!!
                val userIds = recentlySelected2.userIds
                val companyId2 = activity2.companyId
                // Kinds 1 and 2 look up the company id with no null check, and the result must be
                // non-null for addAll to run.
                val byDefaultCompany2 = userIds.getByKey(companyId2)
                selectedIds.addAll(byDefaultCompany2!!)
            }

            else -> {
                val activity3 = host as SelectShareGalleryPeopleActivity
                val instance3 = GlobalData.getInstance(activity3)
                val recentlySelected3 = instance3.getRecentlySelected()!!
                val userIds2 = recentlySelected3.userIds
                val companyId3 = activity3.companyId
                val byDefaultCompany3 = userIds2.getByKey(companyId3)
                selectedIds.addAll(byDefaultCompany3!!)
            }
        }
    }

    /**
     * Starts a fresh search at page 1; text is null when there is no search term, and it is also
     * stored on the host as searchQuery, which getOnLoadMore reads for later pages.
     */
    override fun getData(text: String?) {
        when (kind) {
            0 -> {
                val activity = host as SelectPersonActivity
                activity.searchQuery = text
                // The counter is bumped once per search, and its value is copied into a local
                // below so the callback gets the number belonging to this request even if another
                // search starts before the response arrives.
                searchCounter++
                val request = UserCollectionRequest(activity, ApiEndpoint.USER_COLLECTION)
                val filter = UserFilter()
                filter.setPage(1)
                filter.setPageSize(25)
                filter.setName(text)
                filter.setCompanyId(activity.companyId)
                // With no search term the selected users are excluded from the main page; with a
                // term they are not excluded and can appear among the results.
                if (text == null) {
                    filter.setExclusions(selectedIds)
                }
                request.setFilter(filter)
                // When anything is selected, a second filter lists those ids in the same request
                // so the selected users are also fetched, limited to the host's company.
                if (selectedIds.isNotEmpty()) {
                    val includeFilter = UserFilter()
                    includeFilter.setCompanyId(activity.companyId)
                    includeFilter.setInclusions(selectedIds)
                    request.setUserIdsFilter(includeFilter)
                }
                // The shimmer is shown only for the very first unfiltered load
                val progressBar = if (text == null) {
                    // A search with text gets no indicator at all (null); unfiltered loads after
                    // the first use the smooth progress bar.
                    if (firstLoad) {
                        firstLoad = false
                        activity.binding.shimmer
                    } else {
                        activity.binding.progress.progressBar as GSmoothProgressBar
                    }
                } else null
                val apiRequest = ApiRequest(activity)
                // The request object is serialised with Gson, so its fields become the JSON body
                // sent to the endpoint.
                apiRequest.setRequestJson2(Gson().toJson(request))
                val searchCounter = searchCounter
                apiRequest.callEndpoint(
                    ApiEndpoint.USER_COLLECTION,
                    progressBar,
                    SelectPersonCallback(searchCounter, this, activity, text),
                )
            }

            1 -> {
                val activity2 = host as SelectRequestContributorsActivity
                activity2.searchQuery = text
                searchCounter++
                val request2 = UserCollectionRequest(activity2, ApiEndpoint.USER_COLLECTION)
                val filter2 = UserFilter()
                filter2.setPage(1)
                filter2.setPageSize(25)
                filter2.setName(text)
                filter2.setCompanyId(activity2.companyId)
                // Only kind 1, here and in its load-more path, asks for name-ascending order.
                filter2.setOrderBy("NAME_ASC")
                if (text == null) {
                    filter2.setExclusions(selectedIds)
                }
                request2.setFilter(filter2)
                if (selectedIds.isNotEmpty()) {
                    val includeFilter2 = UserFilter()
                    includeFilter2.setCompanyId(activity2.companyId)
                    includeFilter2.setInclusions(selectedIds)
                    request2.setUserIdsFilter(includeFilter2)
                }
                val progressBar2 = if (text == null) {
                    // Unlike kind 0, the shimmer also needs selectionMode 0; in any other mode the
                    // progress bar is used and firstLoad stays true.
                    if (firstLoad && activity2.selectionMode == 0) {
                        firstLoad = false
                        activity2.binding.shimmer
                    } else {
                        activity2.binding.progress.progressBar as GSmoothProgressBar
                    }
                } else null
                val apiRequest2 = ApiRequest(activity2)
                apiRequest2.setRequestJson2(Gson().toJson(request2))
                val searchCounter2 = searchCounter
                apiRequest2.callEndpoint(
                    ApiEndpoint.USER_COLLECTION,
                    progressBar2,
                    UserCollectionCallback(searchCounter2, this, activity2, text, this),
                )
            }

            else -> {
                val activity3 = host as SelectShareGalleryPeopleActivity
                activity3.searchQuery = text
                searchCounter++
                val request3 = GallerySharesRequest(activity3, ApiEndpoint.GALLERY_SHARES)
                // Kind 2 asks for users only, not groups, and scopes both the request and its user
                // filter to the host's gallery id.
                request3.setGalleryId(activity3.galleryId)
                request3.setIncludeUsers(true)
                request3.setIncludeGroups(false)
                val filter3 = GalleryUserFilter()
                filter3.setPage(1)
                filter3.setPageSize(25)
                filter3.setName(text)
                filter3.setGalleryId(activity3.galleryId)
                filter3.setIncludePotential(true)
                if (text == null) {
                    filter3.setExcludeUserIds(selectedIds)
                }
                request3.setUserFilter(filter3)
                // This inclusion filter carries no company id, unlike kinds 0 and 1.
                if (selectedIds.isNotEmpty()) {
                    val includeFilter3 = UserFilter()
                    includeFilter3.setInclusions(selectedIds)
                    request3.setUserIdsFilter(includeFilter3)
                }
                val progressBar3 = if (text == null) {
                    if (firstLoad && activity3.selectionMode == 0) {
                        firstLoad = false
                        activity3.binding.shimmer
                    } else {
                        activity3.binding.progress.progressBar as GSmoothProgressBar
                    }
                } else null
                val apiRequest3 = ApiRequest(activity3)
                apiRequest3.setRequestJson2(Gson().toJson(request3))
                val searchCounter3 = searchCounter
                apiRequest3.callEndpoint(
                    ApiEndpoint.GALLERY_SHARES,
                    progressBar3,
                    GallerySharesCallback(searchCounter3, this, activity3, text, this),
                )
            }
        }
    }

    /**
     * Kinds 1 and 2 always allow several people; kind 0 follows the host's multiSelect flag.
     */
    override fun isMultiSelectable(): Boolean = when (kind) {
        0 -> (host as SelectPersonActivity).multiSelect
        1 -> true
        else -> true
    }

    /**
     * Fetches page currentPage with the host's stored searchQuery, so it continues whatever
     * getData last searched. The footer adapter is set to loading first, and its refresh is posted
     * to the RecyclerView so it runs later on the UI thread rather than inside this call. No
     * progress indicator and no searchCounter value are passed on.
     */
    override fun getOnLoadMore(currentPage: Int) {
        when (kind) {
            0 -> {
                val activity = host as SelectPersonActivity
                Logger.log(activity.logTag, "onLoadMore currentPage=$currentPage")
                val loadMoreAdapter =
                    activity.binding.recyclerView.adapter as AbstractRecyclerViewFooterAdapter<*>
                loadMoreAdapter.setLoading(true)
                activity.binding.recyclerView.post(
                    NotifyAdapterRunnable(loadMoreAdapter, 6),
                )
                val request = UserCollectionRequest(activity, ApiEndpoint.USER_COLLECTION)
                val filter = UserFilter()
                filter.setPage(currentPage)
                filter.setPageSize(25)
                filter.setName(activity.searchQuery)
                filter.setCompanyId(activity.companyId)
                // Selected ids are excluded on later pages when there is no search term, as on the
                // first page; no inclusion filter is sent on any later page.
                if (activity.searchQuery == null) {
                    filter.setExclusions(selectedIds)
                }
                request.setFilter(filter)
                val apiRequest = ApiRequest(activity)
                apiRequest.setRequestJson2(Gson().toJson(request))
                apiRequest.callEndpoint(
                    ApiEndpoint.USER_COLLECTION,
                    null,
                    SelectPersonResponseHandler(activity, this, loadMoreAdapter),
                )
            }

            // Same as kind 0 apart from name-ascending order and the contributors response
            // callback.
            1 -> {
                val activity2 = host as SelectRequestContributorsActivity
                Logger.log(activity2.logTag, "onLoadMore currentPage=$currentPage")
                val loadMoreAdapter2 =
                    activity2.binding.recyclerView.adapter as AbstractRecyclerViewFooterAdapter<*>
                loadMoreAdapter2.setLoading(true)
                activity2.binding.recyclerView.post(
                    NotifyAdapterRunnable(loadMoreAdapter2, 8),
                )
                val request2 = UserCollectionRequest(activity2, ApiEndpoint.USER_COLLECTION)
                val filter2 = UserFilter()
                filter2.setPage(currentPage)
                filter2.setPageSize(25)
                filter2.setName(activity2.searchQuery)
                filter2.setCompanyId(activity2.companyId)
                filter2.setOrderBy("NAME_ASC")
                if (activity2.searchQuery == null) {
                    filter2.setExclusions(selectedIds)
                }
                request2.setFilter(filter2)
                val apiRequest2 = ApiRequest(activity2)
                apiRequest2.setRequestJson2(Gson().toJson(request2))
                apiRequest2.callEndpoint(
                    ApiEndpoint.USER_COLLECTION,
                    null,
                    ContributorsResponseCallback(activity2, this, loadMoreAdapter2),
                )
            }

            else -> {
                // Repeats the first-page gallery filter with the new page number and the stored
                // search term; as in the other kinds, no inclusion filter is sent.
                val activity3 = host as SelectShareGalleryPeopleActivity
                Logger.log(activity3.logTag, "onLoadMore currentPage=$currentPage")
                val loadMoreAdapter3 =
                    activity3.binding.recyclerView.adapter as AbstractRecyclerViewFooterAdapter<*>
                loadMoreAdapter3.setLoading(true)
                activity3.binding.recyclerView.post(
                    NotifyAdapterRunnable(loadMoreAdapter3, 10),
                )
                val request3 = GallerySharesRequest(activity3, ApiEndpoint.GALLERY_SHARES)
                request3.setGalleryId(activity3.galleryId)
                request3.setIncludeUsers(true)
                request3.setIncludeGroups(false)
                val filter3 = GalleryUserFilter()
                filter3.setPage(currentPage)
                filter3.setPageSize(25)
                filter3.setName(activity3.searchQuery)
                filter3.setGalleryId(activity3.galleryId)
                filter3.setIncludePotential(true)
                if (activity3.searchQuery == null) {
                    filter3.setExcludeUserIds(selectedIds)
                }
                request3.setUserFilter(filter3)
                val apiRequest3 = ApiRequest(activity3)
                apiRequest3.setRequestJson2(Gson().toJson(request3))
                apiRequest3.callEndpoint(
                    ApiEndpoint.GALLERY_SHARES,
                    null,
                    GalleryUsersCallback(this, loadMoreAdapter3),
                )
            }
        }
    }

    /**
     * Kind 0 uses the base class text.
     */
    override fun getEmptyMessage(): String = when (kind) {
        1 -> (host as SelectRequestContributorsActivity).getString(R.string.request_contributors_empty)
        2 -> (host as SelectShareGalleryPeopleActivity).getString(R.string.share_people_empty)
        else -> super.getEmptyMessage()
    }

    /**
     * Every kind gets the same placeholder drawable, and a new ImageRequest is built on each call.
     */
    override fun getMissingPhoto(): ImageRequest = when (kind) {
        0 -> ImageRequestBuilder.newBuilderWithResourceId(R.drawable.contributor_placeholder).build()
        1 -> ImageRequestBuilder.newBuilderWithResourceId(R.drawable.contributor_placeholder).build()
        else -> ImageRequestBuilder.newBuilderWithResourceId(R.drawable.contributor_placeholder).build()
    }

    /**
     * Same rounding for every kind: avatars are drawn as circles, with the 5 dp radius converted
     * to pixels by AppHelper.
     */
    override fun getRoundingParams(): RoundingParams = when (kind) {
        0 -> RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat()).setRoundAsCircle(true)
        1 -> RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat()).setRoundAsCircle(true)
        else -> RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat()).setRoundAsCircle(true)
    }

}
