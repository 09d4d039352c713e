/*
 * Loads one page of galleries through the fragment, with filters chosen from its current library
 * view, appends them to the adapter's visible list and refreshes the toolbar and list.
 */
package app.inbox

import app.expert.GalleryAdapter
import app.filter.VisibilityFilter
import com.lornera.greenfly.model.enums.LibraryView

class GalleryPageLoader(
    private val fragment: LibraryFragment,
    private val page: Int,
    private val query: String?,
    private val adapter: GalleryAdapter
) {
    suspend fun load() {
        val libraryView = fragment.libraryView
        // The HIDDEN view asks for hidden galleries only and the FAVORITES view turns on the
        // favorites flag; other views use ANY with favorites off.
        val visibilityFilter =
            if (libraryView === LibraryView.HIDDEN) VisibilityFilter.HIDDEN_ONLY else VisibilityFilter.ANY
        val favoritesFilter = libraryView === LibraryView.FAVORITES
        val fetchedGalleries =
            fragment.fetchGalleries(page, query, visibilityFilter, favoritesFilter, null)
        adapter.visibleGalleries.addAll(fetchedGalleries)
        adapter.notifyDataSetChanged()
        fragment.updateToolbar()
        adapter.setLoading(false)
        adapter.notifyDataSetChanged()
    }
}
