package app.ui.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.LoadMoreAdapter

/**
 * Scroll listener of a paged list: once the last loaded row comes within visibleThreshold rows of
 * the end, it asks for the next page. Page 1 is the one the screen loads itself, so the first
 * request is for page 2; reset starts over after the list was reloaded.
 */
abstract class EndlessScrollListener(
    val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {
    var previousTotal = 0
    var isLoading = true
    var currentPage = 1

    abstract fun onLoadMore(page: Int)

    open fun getFirstVisiblePosition(): Int = layoutManager.findFirstVisibleItemPosition()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleCount = recyclerView.childCount
        val totalCount = layoutManager.itemCount
        val firstVisible = getFirstVisiblePosition()
        // A list grown past its size at the request means the page asked for has arrived; its
        // loading row (a LoadMoreAdapter's null item) is no answer.
        val loadingRow = (recyclerView.adapter as? LoadMoreAdapter)?.items?.contains(null) == true
        if (isLoading && !loadingRow && totalCount > previousTotal) {
            isLoading = false
            previousTotal = totalCount
        }
        // A list stacked from its end (a chat, oldest row first) pages at its start instead.
        val nearEnd = if (layoutManager.stackFromEnd) firstVisible <= visibleThreshold else totalCount - visibleCount <= firstVisible + visibleThreshold
        if (!isLoading && nearEnd) {
            currentPage++
            isLoading = true
            // Rows added before the request (one's own sent message, a polled one) are no answer.
            previousTotal = totalCount
            onLoadMore(currentPage)
        }
    }

    fun reset() {
        previousTotal = 0
        isLoading = true
        currentPage = 1
    }
}
