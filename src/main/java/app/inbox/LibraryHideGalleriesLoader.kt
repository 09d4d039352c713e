/*
 * Sends the hide-galleries mutation for the ids of the given galleries, then reloads the library
 * by the path that suits the fragment's current view. The loading view stays visible from the
 * start until the reload and the toolbar update finish, and the list is redrawn at the end.
 */
package app.inbox

import android.view.View
import app.gallery.graphql.HideGalleriesMutation
import app.graphql.ConversationRepository
import com.apollographql.apollo.api.Input
import com.lornera.greenfly.model.graphql.BaseGallery

/**
 * Sends the hide-galleries mutation while the loading view is shown, then reloads the library.
 */
internal object LibraryHideGalleriesLoader {
    suspend fun load(fragment: LibraryFragment, list: ArrayList<BaseGallery>, currentState: Boolean) {
        fragment.loadingView.setVisibility(View.VISIBLE)
        // The flag sent is the inverse of currentState; for example, currentState true sends false
        // for every listed gallery id.
        ConversationRepository.mutate(fragment.requireContext(), HideGalleriesMutation(list.map { it.id }, Input.optional(!currentState)), null)
        val isNormalView = fragment.isNormalView()
        if (isNormalView) {
            fragment.reload(true)
        } else if (!isNormalView) {
            // Only the filtered path awaits a returned job before the loading view is hidden.
            val reloadJob = fragment.reloadFilteredGalleries(null)
            reloadJob?.join()
        }
        fragment.updateToolbar()
        fragment.loadingView.setVisibility(View.GONE)
        val refreshViewAdapter = fragment.binding.pullRefreshView.getAdapter()
        if (refreshViewAdapter != null) {
            refreshViewAdapter.notifyDataSetChanged()
        }
    }
}
