/*
 * Handles one page of a paged company fetch for the channel picker. pass appends the page's
 * companies to the tab's list and refreshes the recycler's adapter. finished clears the load-more
 * adapter's loading flag and refreshes that adapter.
 */
package app.ui.handlers

import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.view.activity.SelectChannelsActivity

class CompanyLoadMoreCallback(private val activity: SelectChannelsActivity,
                              private val model: CompanySelectTab,
                              private val refresher: LoadMoreAdapter): ElementCallback() {

    override fun finished() {
        super.finished()
        refresher.setLoading(false)
        refresher.notifyDataSetChanged()
    }

    override fun pass(bean: ElementParserBean) {
        // The cast throws ClassCastException if this callback receives any other bean type.
        val companyCollectionResponse = bean as CompanyCollectionResponse
        // A null collection leaves the tab list and the adapter unchanged.
        if (companyCollectionResponse.data.companyCollection == null) {
            Logger.log(activity.logTag, "No more media items")
            return
        }
        companyCollectionResponse.data.companyCollection?.items?.forEach {
            model.list.add(it)
        }
        activity.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
