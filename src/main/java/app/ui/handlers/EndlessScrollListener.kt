/*
 * Extends BaseScrollListener, built with the given manager and a fixed 1, and lets variant choose
 * which private hook receives scroll-state changes. Variant 1 goes to onScrollStopped and any
 * other value goes to onScrollStarted. Both hooks are empty.
 */
package app.ui.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseScrollListener

class EndlessScrollListener(manager: LinearLayoutManager, val variant: Int) : BaseScrollListener(manager, 1) {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (variant) {
            1 -> super.onScrolled(recyclerView, dx, dy)
            else -> super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Marked final so subclasses cannot change how state changes are routed by variant.
     */
    final override fun onStateChanged(newState: Int) {
        when (variant) {
            1 -> onScrollStopped(newState)
            else -> onScrollStarted(newState)
        }
    }

    private fun onScrollStarted(newState: Int) {}

    private fun onScrollStopped(newState: Int) {}
}
