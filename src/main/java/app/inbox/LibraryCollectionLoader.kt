/*
 * Updates the given galleries through UploadSteps with the inverse of currentState, then reloads
 * the library by the path that suits the fragment's current view. The loading view stays visible
 * until the reload and the toolbar update finish.
 */
package app.inbox

import android.view.View
import app.callback.UploadSteps
import com.lornera.greenfly.model.graphql.BaseGallery

/**
 * Updates the given galleries while the loading view is shown, then reloads the library.
 */
internal object LibraryCollectionLoader {
    suspend fun load(fragment: LibraryFragment, list: ArrayList<BaseGallery>, currentState: Boolean) {
        fragment.loadingView.setVisibility(View.VISIBLE)
        UploadSteps.updateGalleries(fragment.requireContext(), list, !currentState)
        val isNormalView = fragment.isNormalView()
        if (isNormalView) {
            fragment.reload(true)
        } else if (!isNormalView) {
            // In a filtered view, the returned reload job is awaited when there is one.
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
