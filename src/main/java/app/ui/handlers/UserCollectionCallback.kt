/*
 * Fills the contributor picker's list from a user-collection response, ignoring responses from
 * outdated searches. On the initial load, with no query, selected ids found in userIdsCollection
 * are placed first and counted in recentsSize, then the fetched users are appended. Initial
 * selections passed in the intent are applied to the selection model and the recycler view is
 * redrawn.
 */
package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import core.common.tools.logging.Logger
import java.util.ArrayList

/**
 * Fills the contributor list with fetched users; on the initial load the
 * recent users come first.
 */
class UserCollectionCallback(
    @JvmField val searchId: Int,
    @JvmField val listModel: ContributorsState,
    @JvmField val activity: SelectRequestContributorsActivity,
    @JvmField val query: String?,
    @JvmField val selectionModel: ContributorsState)
        : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val response = bean as UserCollectionResponse
        listModel.run {
            when {
                // searchCounter belongs to listModel; a mismatch means a newer search started
                // after this one, so the list is left untouched.
                searchId != searchCounter -> Logger.debug(activity.logTag5,
                    "Ignoring these results, another search has been submitted")
                response.data.userCollection == null -> {
                    Logger.debug(activity.logTag5,
                        "No more user items")
                }
                else -> {
                    // The list is rebuilt from scratch on each accepted response and recentsSize
                    // is reset, so a query result starts with no recents.
                    list.clear()
                    recentsSize = 0
                    when {
                        query != null -> {}
                        else -> { // on initial load
                            // add recents
                            selectedIds.forEach { selected: String ->
                                val user: User? = response.data.userIdsCollection?.items?.
                                firstOrNull { item: User ->
                                    item.selectableId == selected
                                }
                                if (user != null) {
                                    list.add(user)
                                }
                            }
                            // For example, selectedIds [a, b, c] with only a and c in
                            // userIdsCollection gives list [a, c] and recentsSize 2; fetched users
                            // are then added without dropping ones already listed.
                            recentsSize = list.size
                        }
                    }
                    // fetched users follow
                    response.data.userCollection?.items?.
                                                    forEach { item: User->
                        list.add(item)
                    }
                    // Runs on every accepted response, so the intent's initial selections are
                    // applied again each time.
                    if (activity.intent.hasExtra("INITIALLY_SELECTED_USERS")) {
                        (activity.intent.getSerializableExtra(
                                        "INITIALLY_SELECTED_USERS")
                                        as ArrayList<*>).forEach { selectable ->
                            activity.addInitialSelection(selectionModel,
                                (selectable as Selectable))
                        }
                    }
                    activity.binding.recyclerView.adapter?.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
