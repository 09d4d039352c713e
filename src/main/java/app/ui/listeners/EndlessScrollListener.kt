package app.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a paged list: once the last loaded row comes within visibleThreshold rows of
 * the end, it asks for the next page. Page 1 is the one the screen loads itself, so the first
 * request is for page 2; reset starts over after the list was reloaded.
 */
abstract class EndlessScrollListener(
    val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    private var loading = true
    private var currentPage = 1

    abstract fun onLoadMore(page: Int)

    open fun getFirstVisiblePosition(): Int = layoutManager.findFirstVisibleItemPosition()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleCount = recyclerView.childCount
        val totalCount = layoutManager.itemCount
        val firstVisible = getFirstVisiblePosition()
        // A grown list means the page asked for has arrived.
        if (loading && totalCount > previousTotal) {
            loading = false
            previousTotal = totalCount
        }
        if (!loading && totalCount - visibleCount <= firstVisible + visibleThreshold) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    fun reset() {
        previousTotal = 0
        loading = true
        currentPage = 1
    }
}
