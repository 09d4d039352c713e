/*
 * Merges one parsed media-collection page into the content request screen's RecyclerView adapter.
 * When replace is 1 the adapter's list is cleared first; otherwise the page is appended after
 * earlier pages. The first PROCESSING item, if there is one, gets a fresh DeadlineCountDownTimer
 * that replaces the activity's previous timer. finished then hides the pull-to-refresh spinner and
 * the progress bar.
 */
package app.ui.handlers

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.domain.graphql.MediaCollectionResponse
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import core.common.tools.logging.Logger

/**
 * replace equal to 1 means a fresh first page; any other value, such as 0, appends.
 */
class MediaCollectionCallback(val replace: Int, val activity: ContentRequestDetailActivity) : ElementCallback() {

    override fun pass(parserObject: ElementParserBean) {

        val mediaCollection = (parserObject as MediaCollectionResponse).data.mediaCollection
        val adapter = (activity.binding.recyclerView as RecyclerView).adapter as ContentRequestAdapter

        if(replace == 1) {
            adapter.medias.clear()
            adapter.notifyDataSetChanged()
        }

        // A null mediaCollection throws here, while null items is treated as an empty page.
        val mediasList = mediaCollection!!.items ?: emptyList()

        val medias = ArrayList<Media>()
        mediasList.forEach { media ->
            medias.add(media)
        }

        // Start countdown timer for the first asset that is still processing
        val processingItemId = medias.find { it.status == MediaStatus.PROCESSING }?.id

        // When no item is processing, any existing timer is left running.
        processingItemId?.let { id ->
            Logger.log(activity.TAG, "Setting processing timer on $id")
            // The old timer is cancelled before the reference is overwritten, so it cannot keep
            // counting unreferenced.
            activity.pendingState?.cancel()
            activity.pendingState = DeadlineCountDownTimer(activity, id, 0)
            activity.pendingState?.start()
        }

        adapter.medias.addAll(medias)
        // loaded only ever goes from false to true here, even when the page is empty.
        if (!adapter.loaded) {
            adapter.loaded = true
        }
        adapter.notifyDataSetChanged()
    }

    override fun finished() {
        // The parent's finished runs first, then both loading indicators are cleared.
        super.finished()
        (activity.binding.pullToRefresh as PullToRefreshView?)?.isRefreshing = false
        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
    }
}
