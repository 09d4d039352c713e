package app.inbox

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callback.UploadSteps
import app.gallery.graphql.HideGalleriesMutation
import app.graphql.ConversationRepository
import com.apollographql.apollo.api.Input
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Undo action of the library's snackbars: kind 0 undoes a hide (or unhide), kind 1 a favorite
 * change. It sends the opposite value for the same galleries, then reloads the list.
 */
class UndoFavoriteClickListener(
    private val fragment: LibraryFragment,
    private val galleryIds: ArrayList<String>,
    private val value: Boolean,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val context = fragment.requireContext()
            when (kind) {
                0 -> ConversationRepository.execute(context, HideGalleriesMutation(galleryIds, Input.optional(!value)), null)
                else -> UploadSteps.setGalleriesFavorited(context, galleryIds, !value)
            }
            fragment.reload(true)
        }
    }
}
