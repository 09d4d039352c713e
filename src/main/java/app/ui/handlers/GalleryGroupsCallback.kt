/*
 * Appends the gallery groups from a GallerySharesResponse to the shared CompanyListAdapterHolder
 * list, then in finished clears the LoadMoreAdapter's loading flag and redraws it.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GallerySharesResponse
import app.callback.ElementCallback
import app.expert.LoadMoreAdapter

class GalleryGroupsCallback(private val state: CompanyListAdapterHolder, private val controller: LoadMoreAdapter)
    : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val response = bean as GallerySharesResponse
        val gallery = response.data.gallery
        val collection = gallery?.galleryGroupCollection
        // A null gallery, collection or item list adds nothing. Existing entries are kept, so each
        // page lands after the previous one.
        collection?.items?.let { items ->
            for (group in items) {
                state.list.add(group)
            }
        }
    }

    override fun finished() {
        super.finished()
        controller.setLoading(false)
        controller.notifyDataSetChanged()
    }
}
