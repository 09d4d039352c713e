package handlers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * Endless scrolling of a gallery's lists: near the end of the day list (kind 1) the next media
 * load, near the end of the month list (kind 0) the next month summaries.
 */
class GalleryContext(
    private val activity: GalleryActivity,
    private val layoutManager: GridLayoutManager?,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {
    /** The page asked for last; set back to 1 when the list loads from the start. */
    var currentPage = 1
    /** The item count when the last page was asked for. */
    var previousTotal = 0
    /** A page was asked for and its items have not arrived yet. */
    var isLoading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        val total = manager.itemCount
        if (isLoading && total > previousTotal) {
            isLoading = false
            previousTotal = total
        }
        if (dy <= 0 || isLoading || activity.isLoading || !activity.hasMore) {
            return
        }
        if (manager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            currentPage++
            isLoading = true
            when (kind) {
                1 -> activity.loadGallery(false)
                else -> activity.loadMediaSummaries(false)
            }
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
