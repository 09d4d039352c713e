package app.inbox

import com.lornera.greenfly.R
import android.view.View
import app.expert.GalleryAdapter
import app.filter.VisibilityFilter
import com.lornera.greenfly.model.enums.LibraryView

/**
 * Re-runs the filtered fetch for [folderId] and replaces the adapter's content with the result.
 */
internal object LibraryListRefresher {
    suspend fun refresh(fragment: LibraryFragment, folderId: String, loadMoreView: View) {
        val binding = fragment.binding
        val recyclerView = binding.pullRefreshView
        // Without an attached adapter there is nothing to refresh, so the fetch is skipped
        // entirely.
        val adapter = recyclerView.getAdapter() ?: return
        val libraryView = fragment.libraryView
        // Only the hidden view narrows by visibility; favorites and other views fetch any
        // visibility and differ only by the favorites flag.
        val visibility = if (libraryView == LibraryView.HIDDEN) VisibilityFilter.HIDDEN_ONLY else VisibilityFilter.ANY
        val isFavoritesOnly = libraryView == LibraryView.FAVORITES
        // Always fetches page 1, so the adapter is rebuilt from the first page rather than
        // appended to.
        val data = fragment.fetchGalleries(1, folderId, visibility, isFavoritesOnly, loadMoreView)
        if (data.size == 0) {
            fragment.binding.subtitleText.setText(
                if (fragment.libraryView == LibraryView.FAVORITES) fragment.getString(R.string.no_memories_floating_label)
                else fragment.getString(R.string.no_galleries_floating_label)
            )
            fragment.binding.bottomDividerView.setVisibility(View.VISIBLE)
        } else {
            fragment.binding.bottomDividerView.setVisibility(View.GONE)
        }
        // The cast assumes the attached adapter is a GalleryAdapter and throws otherwise.
        val galleryAdapter = adapter as GalleryAdapter
        // Clearing before adding makes this a full replacement, so an empty result leaves an empty
        // list.
        galleryAdapter.clear()
        galleryAdapter.addAll(data)
        galleryAdapter.notifyDataSetChanged()
        fragment.updateToolbar()
        fragment.binding.pullRefreshView.getAdapter()?.notifyDataSetChanged()
        // Ends the pull-to-refresh spinner last, after the list and toolbar already show the new
        // data.
        fragment.binding.refreshContent.setRefreshing(false)
    }
}
