/*
 * Handles a user search response for a gallery person tab. Stale responses are dropped, and the
 * user collection is taken from the gallery or the media collection depending on createdByMode.
 * That collection replaces the tab's list before the adapter is refreshed.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionForGalleryResponse
import com.lornera.greenfly.model.graphql.UserCollection
import com.lornera.greenfly.view.activity.SelectGalleryPersonActivity
import app.callback.ElementCallback
import core.common.tools.logging.Logger

class UserSearchParser(val searchId: Int, val tab: GalleryPersonTab,
                       val activity: SelectGalleryPersonActivity) : ElementCallback() {

    override fun pass(elementParserBean: ElementParserBean?) {
        val searchResponse = elementParserBean as UserCollectionForGalleryResponse
        // A response whose searchId no longer equals the tab's counter belongs to an earlier
        // search and is ignored.
        val isSearch = searchId != tab.searchCounter
        if (isSearch) {
            Logger.log(activity.logTag, "Ignoring these results, another search has been submitted")
            return
        }
        var userCollection: UserCollection?

        if (activity.createdByMode) {
            userCollection = searchResponse.data.galleryCollection?.userCollection
            if (userCollection == null) {
                Logger.log(activity.logTag, "No more users")
            }
        } else {
            userCollection = searchResponse.data.mediaCollection?.userCollection
            if (userCollection == null) {
                Logger.log(activity.logTag, "No more users")
                return
            }
            userCollection = searchResponse.data.mediaCollection!!.userCollection
        }
        tab.list!!.clear()
        if (userCollection != null) {
            userCollection.items?.let {
                for (user in it) {
                    tab.list!!.add(user)
                }
            }
        }

        val adapter = (activity.binding.recyclerView.adapter)
        adapter?.notifyDataSetChanged()
    }
}
