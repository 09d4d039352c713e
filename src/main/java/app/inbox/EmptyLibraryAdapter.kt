/*
 * Gives a gallery list an empty state drawn in the owning library fragment's own layout: the
 * fragment's subtitle text and bottom divider are updated rather than a view inside the list.
 */
package app.inbox

import android.view.View
import app.expert.GalleryAdapter
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.BaseGallery

/**
 * GalleryAdapter whose empty state is shown in the owning LibraryFragment's layout.
 */
internal class EmptyLibraryAdapter(
    libraryFragment: LibraryFragment,
    data: MutableList<BaseGallery?>,
) : GalleryAdapter(libraryFragment, data) {

    /**
     * The Favorites view gets the memories label; every other library view gets the galleries
     * label.
     */
    override fun showEmptyState() {
        val binding = libraryFragment.binding
        val libraryView = libraryFragment.libraryView
        binding.subtitleText.setText(
            if (libraryView == LibraryView.FAVORITES) libraryFragment.getString(R.string.no_memories_floating_label)
            else libraryFragment.getString(R.string.no_galleries_floating_label)
        )
        libraryFragment.binding.bottomDividerView.setVisibility(View.VISIBLE)
    }
}
