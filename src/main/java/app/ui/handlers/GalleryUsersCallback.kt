/*
 * Appends a further page of gallery users to the shared contributors list. When the request
 * finishes, it turns off the loader's loading state and redraws it.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GallerySharesResponse
import app.callback.ElementCallback
import app.expert.LoadMoreAdapter

class GalleryUsersCallback(val userList: ContributorsState, val loader: LoadMoreAdapter) : ElementCallback() {


    override fun finished() {
        super.finished()
        val b = loader
        b.setLoading(false)
        b.notifyDataSetChanged()
    }

    override fun pass(response: ElementParserBean) {

        val r = response as GallerySharesResponse


        val items = r.data.gallery?.galleryUserCollection?.items

        // A null items list adds nothing. Rows are appended after earlier pages, never replacing
        // them.
        if (items != null) {
            for (item in items) {
                userList.list.add(item)
            }
        }

    }

}
