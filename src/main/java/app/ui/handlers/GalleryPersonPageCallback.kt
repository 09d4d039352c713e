/*
 * Receives a further page of people for the gallery person picker and appends them to the tab's
 * list. It reads the creators collection or the media collection, depending on the activity's
 * createdByMode. finished clears the loading flag that the pagination request set on the adapter
 * and redraws the list.
 */
package app.ui.handlers

import core.common.tools.logging.Logger
import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionForGalleryResponse
import com.lornera.greenfly.model.graphql.UserCollection
import com.lornera.greenfly.view.activity.SelectGalleryPersonActivity

class GalleryPersonPageCallback(
    private val activity: SelectGalleryPersonActivity,
    private val tab: GalleryPersonTab,
    private val adapter: LoadMoreAdapter
) : ElementCallback() {

    override fun finished() {
        super.finished()
        adapter.setLoading(false)
        adapter.notifyDataSetChanged()
    }

    override fun pass(bean: ElementParserBean) {
        val response = bean as UserCollectionForGalleryResponse
        // A missing collection in either mode only logs and adds nothing: created-by mode yields
        // null, and the other mode returns at once.
        val userCollection: UserCollection? = when {
            activity.createdByMode -> {
                if (response.data.galleryCollection?.userCollection != null)
                    response.data.galleryCollection!!.userCollection
                else {
                    Logger.log(activity.tag, "No more users")
                    null
                }
            }
            !activity.createdByMode -> {
                if (response.data.mediaCollection?.userCollection != null)
                    response.data.mediaCollection!!.userCollection
                else {
                    Logger.log(activity.tag, "No more users")
                    return
                }
            }
            else -> null
        }

        userCollection?.items?.forEach { user ->
            tab.list.add(user)
        }
    }
}
