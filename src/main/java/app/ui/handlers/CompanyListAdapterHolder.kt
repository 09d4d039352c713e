/*
 * Drives one selectable tab that is shared by three selection screens. The constructor that runs
 * fixes variant: 0 for the channel screen listing companies, 1 for request contributor groups and
 * 2 for gallery share groups, and every override branches on it. initialize fills selectedIds from
 * the recently selected entry in GlobalData, and getData and getOnLoadMore read that list when
 * they build requests, so initialize has to run first for the current selection to reach the
 * server. getData sends a page 1 request for the current query, with a callback tagged by
 * searchCounter. getOnLoadMore asks for a later page using the query that getData stored on the
 * activity. Each request is built from filter objects, turned into JSON with Gson and sent through
 * ApiRequest.
 */
package app.ui.handlers

import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.LoadMoreAdapter
import core.common.tools.logging.Logger
import app.session.AppHelper
import app.session.GlobalData
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.CompanyCollectionRequest
import com.lornera.greenfly.domain.graphql.CompanyFilter
import com.lornera.greenfly.domain.graphql.GalleryGroupFilter
import com.lornera.greenfly.domain.graphql.GallerySharesRequest
import com.lornera.greenfly.domain.graphql.GroupCollectionRequest
import com.lornera.greenfly.domain.graphql.GroupFilter
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.view.activity.SelectChannelActivity
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import com.lornera.greenfly.view.activity.SelectShareGalleryPeopleActivity
import com.lornera.greenfly.view.custom.GFShimmer

/**
 * Most presentation overrides return fixed values for the two group variants and fall back to the
 * SelectableTab defaults for variant 0; getMissingPhoto and isMultiSelectable give all three
 * variants their own values.
 */
class CompanyListAdapterHolder : SelectableTab {
    /**
     * Only the constructors set this, so it is always 0, 1 or 2, and each when below covers all
     * three through its else branch.
     */
    val variant: Int
    /**
     * Held as the common base type; every branch casts it back to the screen type that matches
     * variant, and that cast succeeds because the same constructor set both fields.
     */
    val activity: SelectBaseActivity

    constructor(activity : SelectChannelActivity) : super() {
        this.variant = 0
        this.activity = activity
    }

    constructor(activity : SelectRequestContributorsActivity) : super() {
        this.variant = 1
        this.activity = activity
    }

    constructor(activity : SelectShareGalleryPeopleActivity) : super() {
        this.variant = 2
        this.activity = activity
    }

    /**
     * Ids already chosen on this screen: company ids for variant 0 and group ids for the others.
     * Requests send this list both as the exclusion list of a browse query and as the ids of a
     * separate selected-items filter.
     */
    val selectedIds = ArrayList<String>()

    /**
     * Appends to selectedIds without clearing it, so a second call would add every id again. The
     * !! assertions throw NullPointerException when GlobalData has no recently selected entry.
     */
    override fun initialize() {

        when (variant) {
            0 -> {
                val activity0 = activity as SelectChannelActivity
                val user = GlobalData.getInstance(activity0).getRecentlySelected()!!
                if (user.companyIds.isNotEmpty()) {
                    selectedIds.addAll(user.companyIds)
                }
            }
            1 -> {
                val activity1 = activity as SelectRequestContributorsActivity
                val user = GlobalData.getInstance(activity1).getRecentlySelected()!!
                // Group ids are stored per company. If none are stored for this screen's
                // companyId, the !! throws instead of leaving the list empty.
                val ids = user.groupIds.getByKey(activity1.companyId)!!
                selectedIds.addAll(ids)
            }
            else -> {
                val activity2 = activity as SelectShareGalleryPeopleActivity
                val user = GlobalData.getInstance(activity2).getRecentlySelected()!!
                val ids = user.groupIds.getByKey(activity2.companyId)!!
                selectedIds.addAll(ids)
            }
        }
    }

    /**
     * Variant 0 keeps the base tab name; the group variants use their own title strings.
     */
    override fun getTabName(): String {
        return when (variant) {
            1 -> {
                val activity1 = activity as SelectRequestContributorsActivity
                activity1.getString(R.string.title_contributor_groups)
            }
            2 -> {
                val activity2 = activity as SelectShareGalleryPeopleActivity
                activity2.getString(R.string.title_tab_shared_groups)
            }
            else -> {
                super.getTabName()
            }
        }

    }

    override fun getEmptyMessage(): String {
        return when (variant) {
            1 -> {
                val activity1 = activity as SelectRequestContributorsActivity
                activity1.getString(R.string.msg_no_selected_groups)
            }
            2 -> {
                val activity2 = activity as SelectShareGalleryPeopleActivity
                activity2.getString(R.string.share_groups_tab)
            }
            else -> {
                super.getEmptyMessage()
            }
        }
    }

    /**
     * Both group variants draw images as circles, after the 5 dp corner radius is converted to
     * pixels with AppHelper.dpToPx. Variant 0 gets the base rounding.
     */
    override fun getRoundingParams(): RoundingParams? {
        return when (variant) {
            1 -> {
                val params1 = RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat())
                params1.setRoundAsCircle(true)
                params1
            }
            2 -> {
                val params2 = RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat())
                params2.setRoundAsCircle(true)
                params2
            }
            else -> {
                super.getRoundingParams()
            }
        }
    }

    /**
     * The placeholder shape follows the rounding: a square one for companies and a circular one
     * for both group variants.
     */
    override fun getMissingPhoto(): ImageRequest {
        return when (variant) {
            0 -> {
                val builder0 = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_missing_select_square)
                builder0.build()
            }
            1 -> {
                val builder1 = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_missing_select_circle)
                builder1.build()
            }
            else -> {
                val builder2 = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_missing_select_circle)
                builder2.build()
            }
        }
    }

    /**
     * Group lists show a count, and variant 0 uses the base default.
     */
    override fun showCount(): Boolean {
        return when (variant) {
            1 -> {
                true
            }
            2 -> {
                true
            }
            else -> {
                super.showCount()
            }
        }
    }

    override fun showView(): Boolean {
        return when (variant) {
            1 -> {
                true
            }
            2 -> {
                true
            }
            else -> {
                super.showView()
            }
        }
    }

    /**
     * Only the company list in variant 0 is single-select; both group lists allow several choices.
     */
    override fun isMultiSelectable(): Boolean =
        when (variant) {
            0 -> false
            1 -> true
            else -> true
        }

    /**
     * Always asks for page 1. It stores query on the activity first so that getOnLoadMore can
     * request later pages of the same search. A null query means the unfiltered browse list.
     */
    override fun getData(query: String?) {
        // no progress view is shown while a query is typed
        when (variant) {
            0 -> {
                val activity0 = activity as SelectChannelActivity
                activity0.searchQuery = query

                // count this search; the callback gets its number
                searchCounter++
                val searchCounter = this.searchCounter

                val endpoint = ApiEndpoint.COMPANY_COLLECTION
                val req = CompanyCollectionRequest(activity0, endpoint, activity0.includeTos)
                val companyFilter = CompanyFilter()
                if (activity0.canManage != null) {
                    companyFilter.canManage = activity0.canManage
                }
                if (activity0.permission != null) {
                    companyFilter.permission = activity0.permission?.name
                }
                companyFilter.page = 1
                // Companies come 100 per page, while the group lists use 25.
                companyFilter.pageSize = 100
                companyFilter.name = query
                // Only the browse list leaves out companies that are already selected, so a typed
                // search can still return them.
                if (query == null) {
                    companyFilter.excludeIds = selectedIds
                }
                req.setFilter(companyFilter)
                // massage the selected companyIds into the request
                if (!selectedIds.isEmpty()) {
                    val selectedFilter = CompanyFilter()
                    selectedFilter.ids = selectedIds
                    if (activity0.canManage != null) {
                        selectedFilter.canManage = activity0.canManage
                    }
                    if (activity0.permission != null) {
                        selectedFilter.permission = activity0.permission?.name
                    }
                    req.setCompanyIdsFilter(selectedFilter)
                }

                // use shimmer unless we have data.
                var progressBar: GSmoothProgressBar? = null
                var shimmer: GFShimmer? = null
                // With no query, an empty list hides the empty text and uses the shimmer, and a
                // filled list uses the progress bar instead. For example, list.size 0 gives the
                // shimmer, size 3 gives the progress bar, and a query of "ab" gives neither, so
                // callEndpoint receives null. list!! throws if the list has not been created.
                if (query == null) {
                    if (list!!.size == 0) {
                        activity0.binding.emptyText.visibility = View.GONE

                        shimmer = activity0.binding.shimmer
                    } else {
                        progressBar = activity0.binding.progress.progressBar
                    }
                }

                val apiRequest = ApiRequest(activity0)
                val s = Gson().toJson(req)
                apiRequest.setRequestJson2(s)
                // The elvis operator hands over whichever indicator was set, or null when neither
                // was.
                apiRequest.callEndpoint(endpoint, shimmer ?: progressBar, CompanySearchResultsCallback(
                    searchCounter, this, activity0, query
                ))
            }
            1 -> {
                val activity1 = activity as SelectRequestContributorsActivity
                activity1.searchQuery = query

                searchCounter = searchCounter + 1
                val searchCounter = this.searchCounter

                val endpoint = ApiEndpoint.GROUP_COLLECTION
                val req = GroupCollectionRequest(activity1, endpoint)
                val filter = GroupFilter()
                filter.page = 1
                filter.pageSize = 25
                filter.title = query
                filter.companyId = activity1.companyId
                req.setGroupFilter(filter)
                // This variant's browse request carries no exclusion list. Selected groups travel
                // only in the group ids filter, scoped to the same companyId.
                if (!selectedIds.isEmpty()) {
                    val selectedFilter = GroupFilter()
                    selectedFilter.companyId = activity1.companyId
                    selectedFilter.groupIds = selectedIds
                    req.setGroupIdsFilter(selectedFilter)
                }
                // A progress bar is used only for the browse list and only while the selected tab
                // equals selectionMode; otherwise the request runs with no progress view.
                val progressBar = if (query == null && activity1.selectedTabIndex === activity1.selectionMode) activity1.binding.progress.progressBar else null

                val apiRequest = ApiRequest(activity1)
                apiRequest.setRequestJson2(Gson().toJson(req))
                apiRequest.callEndpoint(endpoint, progressBar, GroupSearchResultCallback(
                    searchCounter, this, activity1, query,
                    this
                ))
            }
            else -> {
                val activity2 = activity as SelectShareGalleryPeopleActivity
                activity2.searchQuery = query

                searchCounter = searchCounter + 1
                val searchCounter = this.searchCounter

                val endpoint = ApiEndpoint.GALLERY_SHARES
                val req = GallerySharesRequest(activity2, endpoint)
                req.setGalleryId(activity2.galleryId)
                // Share requests for this gallery ask for groups only, not users. includePotential
                // is set on both the page 1 request and every later page.
                req.setIncludeUsers(false)
                req.setIncludeGroups(true)
                val filter = GalleryGroupFilter()
                filter.page = 1
                filter.pageSize = 25
                filter.title = query
                filter.galleryId = activity2.galleryId
                filter.includePotential = true
                // As in variant 0, selected groups are excluded only when browsing without a
                // query.
                if (query == null) {
                    filter.excludeGroupIds = selectedIds
                }

                req.setGroupFilter(filter)

                if (!selectedIds.isEmpty()) {
                    // The selected ids filter is a plain GroupFilter scoped by companyId, not by
                    // galleryId like the main filter.
                    val selectedFilter = GroupFilter()
                    selectedFilter.companyId = activity2.companyId
                    selectedFilter.groupIds = selectedIds
                    req.setGroupIdsFilter(selectedFilter)
                }

                val progressBar = if (query == null && activity2.selectedTabIndex === activity2.selectionMode) activity2.binding.progress.progressBar else null

                val apiRequest = ApiRequest(activity2)
                apiRequest.setRequestJson2(Gson().toJson(req))
                apiRequest.callEndpoint(endpoint, progressBar, GalleryShareSearchCallback(
                    searchCounter, this, activity2, query,
                    this
                ))
            }
        }

    }

    /**
     * Builds the same request as getData for the given page, but reuses the query saved on the
     * activity. It sends no selected-ids filter and passes null as the progress view, because the
     * adapter's loading row is switched on first.
     */
    override fun getOnLoadMore(currentPage: Int) {
        when (variant) {
            0 -> {
                val activity0 = activity as SelectChannelActivity
                Logger.debug(activity0.logTag, "onLoadMore currentPage=$currentPage")
                val adapter0 = (activity0.binding.recyclerView.adapter as LoadMoreAdapter)
                // display the progress spinner
                adapter0.setLoading(true)
                // Posting defers the adapter notification to a later message on the UI thread,
                // instead of running it inside the current scroll callback.
                activity0.binding.recyclerView.post(NotifyAdapterRunnable(adapter0, 1))

                val endpoint = ApiEndpoint.COMPANY_COLLECTION
                val req = CompanyCollectionRequest(activity0, endpoint, activity0.includeTos)
                val companyFilter = CompanyFilter()
                if (activity0.canManage != null) {
                    companyFilter.canManage = activity0.canManage
                }
                if (activity0.permission != null) {
                    companyFilter.permission = activity0.permission?.name
                }
                // The exclusion rule from getData holds here too: excludeIds is set only when the
                // saved query is null, so every page of the browse list skips the selected
                // companies.
                companyFilter.page = currentPage
                companyFilter.pageSize = 100
                companyFilter.name = activity0.searchQuery
                if (activity0.searchQuery == null) {
                    companyFilter.excludeIds = selectedIds
                }
                req.setFilter(companyFilter)

                val apiRequest = ApiRequest(activity0)
                val s = Gson().toJson(req)
                apiRequest.setRequestJson2(s)
                // This page goes to CompanyListCallback together with the adapter, not to the
                // search callback that getData uses, and it carries no search number.
                apiRequest.callEndpoint(endpoint, null, CompanyListCallback(activity0, this, adapter0))
            }
            1 -> {
                val activity1 = activity as SelectRequestContributorsActivity
                Logger.debug(activity1.logTag, "onLoadMore currentPage=$currentPage")
                val adapter1 = (activity1.binding.recyclerView.adapter as LoadMoreAdapter)
                // display the progress spinner
                adapter1.setLoading(true)
                activity1.binding.recyclerView.post(NotifyAdapterRunnable(adapter1, 7))

                val endpoint = ApiEndpoint.GROUP_COLLECTION
                val req = GroupCollectionRequest(activity1, endpoint)
                val filter = GroupFilter()
                filter.page = currentPage
                filter.pageSize = 25
                // Later group pages carry no exclusion list, matching this variant's page 1
                // request.
                filter.title = activity1.searchQuery
                filter.companyId = activity1.companyId
                req.setGroupFilter(filter)

                val apiRequest = ApiRequest(activity1)
                val s = Gson().toJson(req)
                apiRequest.setRequestJson2(s)
                apiRequest.callEndpoint(endpoint, null, GroupCollectionCallback(activity1, this, adapter1))
            }
            else -> {
                val activity2 = activity as SelectShareGalleryPeopleActivity
                Logger.debug(activity2.logTag, "onLoadMore currentPage=$currentPage")
                val adapter2 = (activity2.binding.recyclerView.adapter as LoadMoreAdapter)
                // display the progress spinner
                adapter2.setLoading(true)
                activity2.binding.recyclerView.post(NotifyAdapterRunnable(adapter2, 9))

                val endpoint = ApiEndpoint.GALLERY_SHARES
                val req = GallerySharesRequest(activity2, endpoint)
                req.setGalleryId(activity2.galleryId)
                req.setIncludeUsers(false)
                req.setIncludeGroups(true)
                val filter = GalleryGroupFilter()
                filter.page = currentPage
                filter.pageSize = 25
                filter.title = activity2.searchQuery
                filter.galleryId = activity2.galleryId
                filter.includePotential = true
                // Gallery pages repeat this variant's exclusion rule from getData.
                if (activity2.searchQuery == null) {
                    filter.excludeGroupIds = selectedIds
                }
                req.setGroupFilter(filter)

                val apiRequest = ApiRequest(activity2)
                val s = Gson().toJson(req)
                apiRequest.setRequestJson2(s)
                apiRequest.callEndpoint(endpoint, null, GalleryGroupsCallback(this, adapter2))
            }
        }
    }
}
