package app.inbox

import android.view.View
import app.callback.ElementCallback
import com.google.android.material.snackbar.Snackbar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.DeleteAllMediaResponse
import core.common.tools.logging.Logger

/**
 * Result of deleting media from the recent-activity list: the overlay is hidden, and on success
 * the list is loaded again without the deleted items.
 */
class DeleteMediaCallback(
    private val fragment: MyActivityFragment,
    private val mediaIds: Array<String>
) : ElementCallback() {

    override fun fail(bean: ElementParserBean?) {
        val activity = fragment.activity ?: return
        val anchor: View = activity.findViewById(android.R.id.content)
        Snackbar.make(anchor, activity.getString(R.string.snackbar_error_deleting_media), Snackbar.LENGTH_LONG).show()
    }

    override fun finished() {
        fragment.setOverlayVisible(false)
    }

    /** Only an explicit false counts as failure. */
    override fun pass(bean: ElementParserBean?) {
        val response = bean as DeleteAllMediaResponse?
        if (response?.data?.deleteAllMedia == false) {
            fail(bean)
            return
        }
        Logger.debug("MyActivityFragment", "Deleted media " + mediaIds.joinToString())
        if (fragment.isAdded) {
            fragment.reload(false)
        }
    }
}
