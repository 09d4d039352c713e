/*
 * Provides the company tab of the channel picker. The selection is seeded from the recently
 * selected companies, then company-collection requests are built from the activity's filter
 * settings and their replies go to callbacks. getData starts a fresh search at page 1 and hands
 * its callback a snapshot of the incremented searchCounter along with the search text.
 * getOnLoadMore fetches later pages for the query saved in activity.searchQuery. Whenever
 * companies are selected, getData also asks for them by id in the same request.
 */
package app.ui.handlers

import app.expert.LoadMoreAdapter
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.session.GlobalData
import com.lornera.greenfly.control.adapter.AbstractRecyclerViewFooterAdapter
import com.lornera.greenfly.domain.graphql.CompanyCollectionRequest
import com.lornera.greenfly.domain.graphql.CompanyFilter
import com.lornera.greenfly.model.RecentlySelected
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.view.activity.SelectChannelsActivity
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson

class CompanySelectTab(private val activity: SelectChannelsActivity) : SelectableTab() {
    val self: CompanySelectTab = this
    /**
     * Holds the ids of the companies the user has picked. It is filled in initialize and sent as
     * excludeIds for unfiltered loads and as the ids of the selected filter.
     */
    val selectedIds = ArrayList<String>()
    override fun initialize() {
        val recentlySelected: RecentlySelected =
            GlobalData.getInstance(activity).getRecentlySelected()!!
        if (!recentlySelected.companyIds.isEmpty()) {
            selectedIds.addAll(recentlySelected.companyIds)
        }
    }

    override fun getData(searchString: String?) {
        // The query is stored so that getOnLoadMore requests later pages of the same search.
        activity.searchQuery = searchString
        // Each call bumps the shared counter and keeps its own copy, which goes to the callback.
        searchCounter++
        val counter: Int = searchCounter

        // collection
        val data = CompanyCollectionRequest(
            activity,
            ApiEndpoint.COMPANY_COLLECTION,
            activity.includeTos
        )
        val filter: CompanyFilter = CompanyFilter()
        if (activity.canSubmit != null) {
            filter.canSubmit = activity.canSubmit!!
        }
        if (activity.organizationId != null) {
            filter.organizationId = activity.organizationId
        }
        filter.page = 1
        filter.pageSize = 100
        filter.name = searchString
        // Only the unfiltered list hides already-selected companies; with search text they can
        // appear in the results.
        if (searchString == null) {
            filter.excludeIds = selectedIds
        }
        if (activity.useEventCaptureMode) {
            filter.canUseEventCaptureMode = true
        }
        data.setFilter(filter)

        // selected
        if (!selectedIds.isEmpty()) {
            // This filter carries the same canSubmit, organization and event-capture limits as the
            // main filter, but no page, size or name. It is added whenever any ids are selected.
            val selectedFilter: CompanyFilter = CompanyFilter()
            selectedFilter.ids = selectedIds
            if (activity.canSubmit != null) {
                selectedFilter.canSubmit = activity.canSubmit!!
            }
            if (activity.organizationId != null) {
                selectedFilter.organizationId = activity.organizationId
            }
            if (activity.useEventCaptureMode) {
                selectedFilter.canUseEventCaptureMode = true
            }
            data.setCompanyIdsFilter(selectedFilter)
        }

        // for loading indicator
        var progressIndicator: View? = null
        // A progress view is chosen only for an unfiltered load: the shimmer while the list is
        // still empty, otherwise the small progress bar. Searches pass null.
        if (searchString == null) {
            if (list.size == 0) {
                activity.binding.emptyText.visibility = View.GONE
                progressIndicator = activity.binding.shimmer
            } else {
                progressIndicator = activity.binding.progressLayout.progressBar
            }
        }

        // request and callback
        val request: ApiRequest? = ApiRequest(activity)
        request!!.setRequestJson2(Gson().toJson(data))
        request!!.callEndpoint(
            ApiEndpoint.COMPANY_COLLECTION,
            progressIndicator,
            CompanySearchCallback(counter, self, activity, searchString)
        )
    }

    override fun isMultiSelectable(): Boolean = true

    override fun getOnLoadMore(currentPage: Int) {
        Logger.log(
            activity.logTag,
            "onLoadMore currentPage=$currentPage"
        )

        // loading starts
        val adapter: LoadMoreAdapter =
            activity.binding.recyclerView.adapter as LoadMoreAdapter
        adapter.setLoading(true)
        // Marks the adapter as loading, then posts the notify to the RecyclerView's message queue
        // instead of running it inside this call.
        activity.binding.recyclerView.post(NotifyAdapterRunnable(adapter, 2))

        // collection
        val data = CompanyCollectionRequest(
            activity,
            ApiEndpoint.COMPANY_COLLECTION,
            activity.includeTos
        )
        val filter: CompanyFilter = CompanyFilter()
        if (activity.canSubmit != null) {
            filter.canSubmit = activity.canSubmit!!
        }
        if (activity.organizationId != null) {
            filter.organizationId = activity.organizationId
        }
        // Uses the page passed in and the saved query, so paging continues the search that getData
        // last started.
        filter.page = currentPage
        filter.pageSize = 100
        filter.name = activity.searchQuery
        if (activity.searchQuery == null) {
            filter.excludeIds = selectedIds
        }
        if (activity.useEventCaptureMode) {
            filter.canUseEventCaptureMode = true
        }
        data.setFilter(filter)

        // request
        val request: ApiRequest? = ApiRequest(activity)
        request!!.setRequestJson2(Gson().toJson(data))
        // Unlike getData, this call passes null for the progress view and hands the adapter to the
        // load-more callback.
        request!!.callEndpoint(
            ApiEndpoint.COMPANY_COLLECTION,
            null,
            CompanyLoadMoreCallback(activity, self, adapter)
        )
    }

    /**
     * Builds the fallback image request from a bundled drawable resource.
     */
    override fun getMissingPhoto(): ImageRequest {
        return ImageRequestBuilder.newBuilderWithResourceId(R.drawable.contributor_placeholder).build()
    }
}
