/*
 * Rebuilds the gallery picker's list from a search response. A stale response is dropped by
 * comparing its search id with the tab's counter. Otherwise the list is cleared and refilled in
 * order: recent and created galleries when there is no query, the optional My Uploads and All
 * Assets rows, then the returned galleries. After that, the initially selected galleries are
 * reapplied and the adapter is redrawn.
 */
package app.ui.handlers

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.SelectGalleryActivity

internal class GallerySearchResultHandler(
    private val searchId: Int,
    private val tab: SelectGalleryTab,
    private val activity: SelectGalleryActivity,
    private val query: String?
): ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val galleryCollectionResponse: GalleryCollectionResponse = bean as GalleryCollectionResponse
        // Example: if searches 3 and 4 were submitted and the counter is now 4, the response for
        // search 3 is ignored.
        if (searchId != tab.searchCounter) {
            Logger.log(activity.logTag, "Ignoring these results, another search has been submitted")
        } else if (galleryCollectionResponse.data.galleryCollection == null) {
            Logger.log(activity.logTag, "No more gallery items")
        } else {
            tab.list.clear()
            tab.recentsSize = 0
            if (query == null) {
                // Recents keep the order of recentIds and are looked up in galleryIdsCollection.
                // Ids not returned are skipped, so for recentIds [a, b, c] with only a and c
                // returned, the list starts [a, c] and recentsSize is 2.
                for (id in tab.recentIds!!) {
                    val recent: Gallery? = galleryCollectionResponse.data.galleryIdsCollection?.items?.firstOrNull { it.selectableId == id }
                    if (recent != null) {
                        tab.list.add(recent)
                    }
                }
                tab.recentsSize = tab.list.size

                for (created in tab.createdIds!!) {
                    tab.list.add(created)
                }
                tab.createdSize = tab.createdIds!!.size
            }
            if (activity.showMyUploads) {
                tab.list.add(MyUploadsSelectable(activity, tab, galleryCollectionResponse))
            }
            if (activity.allowAllGalleries) {
                tab.list.add(AllAssetsSelectable(activity, tab, galleryCollectionResponse))
            }
            // Without either filter, every returned gallery is added. Otherwise the current
            // gallery is left out, and so are empty galleries when excludeEmptyGalleries is set.
            if (!activity.excludeEmptyGalleries && activity.galleryId == null) {
                galleryCollectionResponse.data.galleryCollection?.items?.forEach {
                    tab.list.add(it)
                }
            } else {
                galleryCollectionResponse.data.galleryCollection?.items?.forEach {
                    if (activity.galleryId != null && activity.galleryId == it.id) return@forEach
                    if (activity.excludeEmptyGalleries &&
                        it.imageCount + it.videoCount <= 0) return@forEach
                    tab.list.add(it)
                }
            }
            if (activity.intent.hasExtra("INITIALLY_SELECTED_GALLERIES")) {
                val other = activity.intent.getSerializableExtra("INITIALLY_SELECTED_GALLERIES") as ArrayList<Selectable>
                other.forEach { activity.addSelectable(activity.tab, it) }
            }
            (activity.binding.recyclerView.adapter)?.notifyDataSetChanged()
            if (activity.canManageGalleries()) activity.refreshSearch(true)
        }
    }
}
