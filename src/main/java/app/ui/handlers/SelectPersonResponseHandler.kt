/*
 * Callback for a paged user query that appends the returned users to the shared ContributorsState
 * list. pass adds the items, and finished turns off the load-more indicator and redraws the
 * adapter, so the new rows appear.
 */
package app.ui.handlers

import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionResponse
import com.lornera.greenfly.view.activity.SelectPersonActivity
import core.common.tools.logging.Logger

    class SelectPersonResponseHandler(
        val activity: SelectPersonActivity,
        val dataSource: ContributorsState,
        val progressController: LoadMoreAdapter
    ) : ElementCallback() {

        override fun finished() {
            super.finished()

            progressController.setLoading(false)
            progressController.notifyDataSetChanged()
        }

        override fun pass(bean: ElementParserBean?) {
            // The cast throws for another bean type, and the !! throws for a null bean.
            val data = bean as UserCollectionResponse?
            val responseData = data!!.data
            // A null userCollection is treated as the end of the data; it is logged and nothing is
            // added.
            if (responseData.userCollection == null) {
                Logger.log(activity.logTag, "No more media items")
            } else {
                val items = responseData.userCollection?.getItems()
                if (items != null) {
                    // Items are appended without clearing, so successive pages accumulate in the
                    // list. Duplicates are not filtered.
                    for (userQueryData in items) {
                        dataSource.list.add(userQueryData)
                    }
                }
            }
        }
    }
