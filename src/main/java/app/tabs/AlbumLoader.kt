/*
 * Loads the album list for the media type chosen in SelectionStore on the IO dispatcher. It then
 * switches the activity between its list and its empty message, depending on whether any album was
 * found.
 */
package app.tabs

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import store.AlbumRepository
import gallery.SelectionStore
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumLoader(val activity: AlbumActivity) {

    suspend fun load() {
        val albums = AlbumRepository.albums
        val mediaType = SelectionStore.mediaType
        val hasAlbums = withContext(Dispatchers.IO) { AlbumRepository.loadAlbums(mediaType, activity) }

        // The view changes run back on the caller's dispatcher, so load must be called from the
        // main thread; the progress bar is hidden in both cases.
        if (hasAlbums) {
            (activity.binding.progressBar as ProgressBar).visibility = View.GONE
            (activity.binding.emptyText as TextView).visibility = View.GONE
            (activity.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
        } else {
            (activity.binding.progressBar as ProgressBar).visibility = View.GONE
            (activity.binding.emptyText as TextView).visibility = View.VISIBLE
            (activity.binding.recyclerView as RecyclerView).visibility = View.GONE
        }
    }
}
