/*
 * Applies company search results to a channel picker tab and drops responses whose counter no
 * longer matches the tab's searchCounter. An accepted result rebuilds the list in a fixed order.
 * The current user comes first as a company with a null id. Next come the recently selected
 * companies, added only when the query is null. The search page comes last. Initially selected
 * items from the intent are then reapplied and the recycler is refreshed.
 */
package app.ui.handlers

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.SelectChannelsActivity

class CompanySearchCallback(private val counter: Int,
                            private val holder: CompanySelectTab,
                            private val activity: SelectChannelsActivity,
                            private val query: String?): ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val companyCollectionResponse = bean as CompanyCollectionResponse
        // If searchCounter has changed since this search was issued, the result is discarded and
        // the list is not touched.
        if (counter != holder.searchCounter) {
            Logger.log(activity.logTag,
                    "Ignoring these results, another search has been submitted")
        } else if (companyCollectionResponse.data.companyCollection == null) {
            Logger.log(activity.logTag, "No more media items")
        } else {
            holder.list.clear()
            val currentUser = activity.currentUser
            if (currentUser != null) {
                val c = Company()
                c.id = null
                c.name = currentUser.name
                c.logoUrl = currentUser.photo
                holder.list.add(c)
            }
            // Reset first so that a search with a query reports no recents block.
            holder.recentsSize = 0
            if (query == null) {
                val recents: ArrayList<String> = holder.selectedIds
                var rc = 0
                while (rc < recents.size) {
                    // Each recent id is matched by a linear scan of companyIdsCollection, and ids
                    // with no match are skipped.
                    val foundCo = companyCollectionResponse.data.companyIdsCollection?.items?.firstOrNull {
                        it.selectableId == recents[rc]
                    }
                    if (foundCo != null) {
                        holder.list.add(foundCo)
                    }
                    rc++
                }
                // This size includes the current-user entry: with a user and 2 of 3 recent ids
                // found, recentsSize is 3.
                holder.recentsSize = holder.list.size
            }
            companyCollectionResponse.data.companyCollection?.items?.forEach {
                holder.list.add(it)
            }
            // This runs on every accepted result, because the list has just been cleared and
            // rebuilt.
            if (activity.intent.hasExtra("INITIALLY_SELECTED_COMPANIES")) {
                val search = activity.intent.getSerializableExtra(
                        "INITIALLY_SELECTED_COMPANIES") as ArrayList<Selectable>
                for (sel in search) {
                    activity.addInitialSelection(holder.self, sel)
                }
            }
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
