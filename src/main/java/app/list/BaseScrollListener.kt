package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a list laid out by [layoutManager] that hands each scroll state change
 * (RecyclerView.SCROLL_STATE_*) to its subclass; [mode] is kept for the subclass.
 */
abstract class BaseScrollListener(
    @JvmField val layoutManager: LinearLayoutManager,
    @JvmField val mode: Int
) : RecyclerView.OnScrollListener() {
    abstract fun onStateChanged(newState: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        onStateChanged(newState)
    }
}
