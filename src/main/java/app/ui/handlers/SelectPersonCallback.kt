/*
 * Fills the contributor list of SelectPersonActivity from a user collection response. A result is
 * dropped unless its searchCounter matches the tab's current one, so only the latest search
 * changes the list. For a null query, the list first gets the selected users found in the
 * response's id collection, in selection order, and recentsSize records how many there are. Every
 * user from the main collection is then appended and the adapter is refreshed.
 */
package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionResponse
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.activity.SelectPersonActivity
import core.common.tools.logging.Logger

internal class SelectPersonCallback(
    private val searchCounter: Int,
    private val tab: ContributorsState,
    private val activity: SelectPersonActivity,
    private val query: String?
) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val parserObject = bean as UserCollectionResponse
        // For example, if this request carried 3 but the tab has moved on to 4, the response is
        // stale and the list stays untouched.
        if (this.searchCounter != this.tab.searchCounter) {
            Logger.log(
                activity.tag,
                "Ignoring these results, another search has been submitted"
            )
            return
        }

        val logTAG = activity.tag
        val data = parserObject.data
        // A null collection leaves the current list and recentsSize as they were and skips the
        // refresh.
        if (data.userCollection == null) {
            Logger.log(logTAG, "No more media items")
        } else {
            // Clearing and zeroing here makes each reply replace the list rather than add to it.
            this.tab.list.clear()
            this.tab.recentsSize = 0

            // Selected users are pinned only when there is no query; a text search shows just its
            // matches, with recentsSize left at 0.
            if (this.query == null) {
                // add selected to the top of the recent list
                val selectedIds = this.tab.selectedIds
                for (selectableId in selectedIds) {
                    var user: User? = null
                    // match the selected id in the user ids collection if available
                    val userIdsCollection = data.userIdsCollection
                    if (userIdsCollection != null) {
                        val idItems = userIdsCollection.getItems()
                        if (idItems != null) {
                            for (item in idItems) {
                                // A linear scan per selected id that stops at the first match; an
                                // id absent from the collection adds nothing, so recentsSize can
                                // be smaller than the selection.
                                if (item.getSelectableId() == selectableId) {
                                    user = item
                                    break
                                }
                            }
                        }
                    }

                    // add selected to the top of the recent list
                    if (user != null) {
                        this.tab.list.add(user)
                    }
                }

                // For example, 3 selected ids with 2 found gives recentsSize 2, so the first 2
                // rows are the pinned users.
                this.tab.recentsSize = this.tab.list.size
            }

            val userCollection = data.userCollection
            val items = userCollection?.getItems()
            if (items != null) {
                for (item in items) {
                    this.tab.list.add(item)
                }
            }
            // Every row is redrawn, since both the pinned part and the rest of the list may have
            // changed.
            activity.binding.recyclerView.getAdapter()?.notifyDataSetChanged()
        }
    }
}
