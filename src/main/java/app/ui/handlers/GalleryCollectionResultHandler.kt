/*
 * Receives one page of a gallery collection for the gallery picker and appends its galleries to
 * the tab's list. It does not clear what earlier pages added.
 */
package app.ui.handlers

import app.callback.ElementCallback
import app.expert.LoadMoreAdapter
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse
import com.lornera.greenfly.view.activity.SelectGalleryActivity

internal class GalleryCollectionResultHandler(private val activity: SelectGalleryActivity, private val tab: SelectGalleryTab, private val refreshCallback: LoadMoreAdapter): ElementCallback() {

    /**
     * Clears the adapter's loading flag and redraws the whole list so the appended rows appear.
     */
    override fun finished() {
        super.finished()
        refreshCallback.setLoading(false)
        refreshCallback.notifyDataSetChanged()
    }

    override fun pass(bean: ElementParserBean) {
        val collectionResponse: GalleryCollectionResponse = bean as GalleryCollectionResponse
        if (collectionResponse.data.galleryCollection == null) {
            Logger.log(activity.logTag, "No more media items")
        } else {
            collectionResponse.data.galleryCollection?.items?.forEach {
                // With excludeEmptyGalleries set, a gallery with 0 images and 0 videos sums to 0
                // and is skipped.
                if (activity.excludeEmptyGalleries && it.imageCount + it.videoCount <= 0) return@forEach
                tab.list.add(it)
            }
        }
    }
}
