/*
 * Supplies data to a selectable people tab in the gallery person picker. It builds a
 * user-collection request from the activity's mode, company or media filter and a name filter.
 * getData starts a fresh search at page 1 and stores the query on the activity; getOnLoadMore
 * reuses that stored query for later pages and hands the results to GalleryPersonPageCallback,
 * which appends them to this tab's list. The other overrides set the placeholder image, circular
 * rounding and multi-selection from the activity.
 */
package app.ui.handlers

import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.common.tools.logging.Logger
import com.facebook.drawee.generic.RoundingParams
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.LoadMoreAdapter
import app.session.AppHelper
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.UserCollectionForGalleryRequest
import com.lornera.greenfly.domain.graphql.UserFilter
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.view.activity.SelectGalleryPersonActivity
import com.google.gson.Gson
import android.view.View

class GalleryPersonTab(
    private val activity: SelectGalleryPersonActivity
) : SelectableTab() {

    /**
     * Stays true until the first unfiltered load, which is the only load that gets the shimmer
     * placeholder.
     */
    private var firstLoad = true

    override fun getData(text: String?) {
        activity.searchQuery = text
        // The counter is copied into a local so the parser receives this request's number even if
        // a later call increments searchCounter before the response arrives.
        searchCounter++
        val localSearchCount = searchCounter

        val apiEndpoint = if (activity.createdByMode)
            ApiEndpoint.USER_COLLECTION_FOR_GALLERY_CREATORS
        else ApiEndpoint.USER_COLLECTION_FOR_GALLERY

        val request = UserCollectionForGalleryRequest(activity, apiEndpoint)
        // Creator mode filters by the selected company and sends no company id when none is
        // selected; the other mode sends the activity's media filter instead.
        if (activity.createdByMode) {
            val company = UnifiedChannelUtil.selectedCompany
            if (company != null) {
                request.setCompanyId(company.id)
            }
        } else if (!activity.createdByMode) {
            request.setMediaFilter(activity.buildFilter())
        }

        val userFilter = UserFilter()
        userFilter.setPage(1)
        // Each fresh search asks for the first page of 25 users, and getOnLoadMore uses the same
        // page size.
        userFilter.setPageSize(25)
        userFilter.setName(text)
        request.setUserFilter(userFilter)

        // Shimmer on the first load, progress bar afterwards, nothing while searching
        val progress: View? = when (text == null) {
            true -> {
                when (firstLoad) {
                    true -> {
                        firstLoad = false
                        activity.binding.shimmer
                    }
                    false -> activity.binding.progress.progressBar as GSmoothProgressBar
                }
            }
            else -> null
        }

        val apiRequest = ApiRequest(activity)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(ApiEndpoint.USER_COLLECTION_FOR_GALLERY_CREATORS, progress,
            UserSearchParser(localSearchCount, this, activity)
        )
    }

    override fun getMissingPhoto(): ImageRequest {
        return ImageRequestBuilder.newBuilderWithResourceId(R.drawable.icon_def_person_sel).build()
    }

    override fun isMultiSelectable(): Boolean =
        activity.multiSelect

    override fun getRoundingParams(): RoundingParams =
        RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat()).setRoundAsCircle(true)

    // ============================================================
    // Pagination
    // ============================================================

    override fun getOnLoadMore(currentPage: Int) {
        Logger.log(activity.tag, "onLoadMore currentPage=$currentPage")
        val adapter = (activity.binding.recyclerView.adapter as LoadMoreAdapter).apply {
            setLoading(true)
        }
        // Posting puts off the redraw to a later pass of the main loop instead of running it
        // inside the current callback.
        activity.binding.recyclerView.post { adapter.notifyDataSetChanged() }

        val apiEndpoint = if (activity.createdByMode)
            ApiEndpoint.USER_COLLECTION_FOR_GALLERY_CREATORS
        else ApiEndpoint.USER_COLLECTION_FOR_GALLERY

        val request = UserCollectionForGalleryRequest(activity, apiEndpoint)
        if (activity.createdByMode) {
            val company = UnifiedChannelUtil.selectedCompany
            if (company != null) {
                request.setCompanyId(company.id)
            }
        } else if (!activity.createdByMode) {
            request.setMediaFilter(activity.buildFilter())
        }

        val userFilter = UserFilter()
        userFilter.setPage(currentPage)
        userFilter.setPageSize(25)
        // Later pages reuse the query stored by getData, so paging continues the current search.
        userFilter.setName(activity.searchQuery)
        request.setUserFilter(userFilter)

        val apiRequest = ApiRequest(activity)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, null, GalleryPersonPageCallback(activity, this, adapter))
    }
}
