/*
 * Takes a parsed company collection response, appends its companies to the list in the shared
 * adapter holder and redraws the activity's recycler view. When the request ends, it turns the
 * load-more adapter's loading flag off and redraws that adapter.
 */
package app.ui.handlers

import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.view.activity.SelectChannelActivity
import core.common.tools.logging.Logger

class CompanyListCallback(
    activity: SelectChannelActivity,
    listAdapter: CompanyListAdapterHolder,
    loadingController: LoadMoreAdapter
) : ElementCallback() {
    val activity: SelectChannelActivity
    val listAdapter: CompanyListAdapterHolder
    val loadingController: LoadMoreAdapter

    init {
        this.activity = activity
        this.listAdapter = listAdapter
        this.loadingController = loadingController
    }

    /**
     * Runs after the parent's finished handling. It sets the load-more flag to false and redraws
     * that adapter whether or not pass added anything.
     */
    override fun finished() {
        super.finished()
        loadingController.setLoading(false)
        loadingController.notifyDataSetChanged()
    }

    override fun pass(bean: ElementParserBean?) {
        val data = (bean as CompanyCollectionResponse?)!!.data
        // A null companyCollection ends the page quietly: only a debug line is logged and the
        // recycler view is not refreshed.
        if (data.companyCollection == null) {
            Logger.debug(activity.tag, "No more media items")
        } else {
            val companyCollection = data.companyCollection
            if (companyCollection != null) {
                val items = companyCollection.items
                if (items != null) {
                    // Companies are appended after any earlier ones, so each call grows the list.
                    // A null items list adds nothing but still triggers the refresh below.
                    for (company in items) {
                        listAdapter.list.add(company)
                    }
                }
            }
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
