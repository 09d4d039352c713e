/*
 * Adds one page of users from a UserCollectionResponse to the list held by the shared
 * ContributorsState, then, in finished, clears the LoadMoreAdapter's loading flag and redraws it.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionResponse
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import core.common.tools.logging.Logger

class ContributorsResponseCallback(
    private val activity: SelectRequestContributorsActivity,
    private val target: ContributorsState,
    private val controller: LoadMoreAdapter
) : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        // Any bean that is not a UserCollectionResponse throws ClassCastException here.
        val response = bean as UserCollectionResponse
        val collection = response.data.userCollection
        // A null collection is logged as the end of the users, while a collection whose items are
        // null adds nothing and logs nothing.
        if (collection != null) {
            val items = collection.items
            if (items != null) {
                for (user in items) {
                    target.list.add(user)
                }
            }
        } else {
            Logger.debug(activity.logTag, "No more user items")
        }
    }

    override fun finished() {
        super.finished()
        controller.setLoading(false)
        controller.notifyDataSetChanged()
    }
}
