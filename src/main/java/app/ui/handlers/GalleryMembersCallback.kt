/*
 * Applies a gallery shares response to the gallery members screen. When the response has a
 * gallery, it stores the shared user count, calls finishWithResult and puts the count in the
 * toolbar title. It then replaces the initially selected users and groups with the returned items,
 * refreshes the adapter, and shows either the list or the empty view. The options menu is
 * re-enabled whether or not a gallery came back.
 */
package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GallerySharesResponse
import com.lornera.greenfly.view.activity.GalleryMembersActivity

class GalleryMembersCallback(private val activity: GalleryMembersActivity) : ElementCallback() {
    override fun pass(parserObject: ElementParserBean) {
        val myResponse = parserObject as GallerySharesResponse
        val myGallery = myResponse.data.gallery
        if (myGallery != null) {
            activity.sharedUserCount = myGallery.sharedUserCount

            activity.finishWithResult()

            val titleStr = activity.getString(R.string.label_gallery_members_list, activity.sharedUserCount)
            activity.setToolbarTitle(titleStr)

            val aU = activity.initiallySelectedUsers
            // Clearing before adding makes each response replace the lists. A null collection or a
            // null items list leaves that list empty.
            aU.clear()
            val aG = activity.initiallySelectedGroups
            aG.clear()

            myGallery.galleryUserCollection?.items?.forEach { aU.add(it) }
            myGallery.galleryGroupCollection?.items?.forEach { aG.add(it) }
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()

            // show the empty view when there are no members
            if (aU.size == 0 && aG.size == 0) {
                activity.binding.emptyView.visibility = View.VISIBLE
                activity.binding.recyclerView.visibility = View.GONE
            } else {
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.recyclerView.visibility = View.VISIBLE
            }

        }
        activity.menuEnabled = true
        activity.invalidateOptionsMenu()
    }
}
