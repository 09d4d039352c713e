/*
 * Routes a click on one media item in the submit list to the adapter or its activity, chosen by
 * actionType. Codes 0 and 1 both try to trim the video, 2 removes the item, and 3 and every other
 * code open the asset viewer. The item's position is read from the view holder when the click
 * happens rather than stored at construction.
 */
package app.expert

import android.view.View
import app.ui.handlers.MediaSubmitAdapter
import com.lornera.greenfly.model.submitter.MediaSubmit

class MediaClickListener(
    @JvmField val presenter: MediaSubmitAdapter,
    @JvmField val mediaSubmit: MediaSubmit,
    @JvmField val viewHolder: MediaSubmitViewHolder,
    @JvmField val actionType: Int // selects the adapter action run for the clicked item
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val position1 = viewHolder.position
                presenter.tryTrimVideo(mediaSubmit, position1)
            }

            1 -> {
                val position = viewHolder.position
                presenter.tryTrimVideo(mediaSubmit, position)
            }

            2 -> {
                val position = viewHolder.position
                presenter.activity.removeItem(mediaSubmit, position)
            }

            3 -> {
                val position = viewHolder.position
                presenter.openAssetViewer(mediaSubmit, position)
            }

            else -> {
                val position = viewHolder.position
                presenter.openAssetViewer(mediaSubmit, position)
            }
        }
    }
}
