/*
 * Supplies the organization list in SelectOrganizationActivity as a single-select tab with a
 * chevron and a placeholder image. getData starts a fresh page-1 search of up to 100 organizations
 * and bumps searchCounter before handing the new value to OrganizationSearchCallback.
 * getOnLoadMore turns on the adapter's loading footer and asks OrganizationLoadCallback for a
 * later page, reusing the query that getData saved. Both filters ask only for event-capture
 * organizations when the activity is in that mode.
 */
package app.ui.handlers

import android.view.View
import com.lornera.greenfly.R
import com.lornera.greenfly.control.adapter.AbstractRecyclerViewFooterAdapter
import com.lornera.greenfly.domain.graphql.OrganizationFilter
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.view.activity.SelectOrganizationActivity
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.common.tools.logging.Logger

internal class OrganizationTab(private val activity: SelectOrganizationActivity) :
    SelectableTab() {
    override fun getMissingPhoto(): ImageRequest =
        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_organization_img_placeholder).build()

    override fun isShowChevron(): Boolean =
        true

    override fun isMultiSelectable(): Boolean =
        false

    override fun getData(searchText: String?) {
        // Stored so that later pages from getOnLoadMore reuse the same name filter.
        activity.searchQuery = searchText

        // The new value goes to the callback below, which can compare it with this field when its
        // response arrives.
        this.searchCounter += 1

        val filter = OrganizationFilter()
        filter.setPage(1)
        filter.setPageSize(100)
        filter.setName(searchText)
        if (activity.isEventCapture) {
            val features = ArrayList<String>()
            features.add("EVENT_CAPTURE_MODE")
            filter.setFeatures(features)
        }

        // progress view for the request: the shimmer on an empty list, else the progress bar
        var view: View? = null
        // Only a null query shows progress; a typed search passes a null view and runs without an
        // indicator.
        if (searchText == null) {
            // On a first load the content is hidden and the shimmer is shown; on a reload with
            // rows present the content stays and the progress bar is used.
            if (this.list.size == 0) {
                activity.binding.contentLayout.setVisibility(View.GONE)
                view = activity.binding.shimmer
            } else {
                view = activity.binding.progressLayout.progressBar
            }
        }
        OrganizationSearchCallback(this.searchCounter, this, activity)
            .getCollection(activity, filter, view)
    }

    override fun getOnLoadMore(currentPage: Int) {
        Logger.log(
            activity.tag,
            "onLoadMore currentPage=" + currentPage
        )

        val adapter =
            activity.binding.recyclerView.getAdapter() as AbstractRecyclerViewFooterAdapter<*>
        // The footer's loading flag is set before the request, so the footer can show while the
        // next page loads.
        adapter.setLoading(true)
        // Posting defers the adapter notification to a later main-thread message instead of
        // running it during this call.
        activity.binding.recyclerView.post(NotifyAdapterRunnable(adapter, 5))

        val filter = OrganizationFilter()
        filter.setPage(currentPage)
        filter.setPageSize(100)
        filter.setName(activity.searchQuery)
        if (activity.isEventCapture) {
            val features = ArrayList<String>()
            features.add("EVENT_CAPTURE_MODE")
            filter.setFeatures(features)
        }
        // No progress view is passed here, since the loading footer set above is the indicator,
        // and the callback receives the adapter.
        OrganizationLoadCallback(activity, this, adapter)
            .getCollection(activity, filter, null)
    }
}
