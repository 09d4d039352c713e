/*
 * Takes the parsed shared-users response for a gallery, stores its user total as the activity's
 * share count, and then refreshes the share count text.
 */
package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.SharedUsersForGalleryResponse
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity

class SharedUsersCallback(private val activity: EditGalleryDetailActivity) : ElementCallback() {
    override fun pass(parserObject: ElementParserBean) {
        val galleryResponse = parserObject as SharedUsersForGalleryResponse
        activity.shareCount = galleryResponse.data.gallery!!.userCollection?.getTotal() as Int
        activity.updateShareCountText()
    }
}
