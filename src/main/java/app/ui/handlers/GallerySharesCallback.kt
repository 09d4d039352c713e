/*
 * Fills a contributors list from a gallery shares response for the share-people screen. Results
 * that are stale are dropped by comparing search ids. The list is rebuilt with selected users
 * pinned first when no query was given. Initial selections from the intent are then applied to
 * target, and the recycler view is refreshed.
 */
package app.ui.handlers

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GallerySharesResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.GalleryUser
import com.lornera.greenfly.view.activity.SelectShareGalleryPeopleActivity

class GallerySharesCallback(val searchId: Int, val userList: ContributorsState, val activity: SelectShareGalleryPeopleActivity,
                            val query: String?, val target: ContributorsState) : ElementCallback() {

    override fun pass(response: ElementParserBean) {

        val r = response as GallerySharesResponse

        // Results are applied only while searchId still equals userList.searchCounter. For
        // example, a callback with id 4 arriving when the counter is 5 returns without touching
        // the list.
        if (searchId != userList.searchCounter) {
            Logger.log(activity.logTag, "Ignoring these results, another search has been submitted")
            return
        }

        val gallery = r.data.gallery

        val contributors = gallery?.galleryUserCollection?.items
        // A response without contributors leaves the current list and recentsSize untouched.
        if (contributors != null) {
            userList.list.clear()
            userList.recentsSize = 0
            if (query == null) {
                // Selected ids with no match in userIdsCollection are skipped. So 3 selected ids
                // with 2 matches give recentsSize 2, and those 2 rows come before the gallery
                // users.
                for (selectableId in userList.selectedIds) {
                    val u = gallery?.userIdsCollection?.items?.firstOrNull { it.selectableId ==  selectableId}
                    if (u != null) {
                        val galleryUser = GalleryUser()
                        galleryUser.user = u
                        userList.list.add(galleryUser)
                    }
                }
                userList.recentsSize = userList.list.size
            }

            for (item in gallery?.galleryUserCollection?.items.orEmpty()) {
                userList.list.add(item)
            }

            if (activity.intent.hasExtra("INITIALLY_SELECTED_USERS")) {
                for (selectable in activity.intent.getSerializableExtra("INITIALLY_SELECTED_USERS") as ArrayList<Selectable>) {
                    activity.addInitialSelection(target, selectable)
                }
            }
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }

    }

}
