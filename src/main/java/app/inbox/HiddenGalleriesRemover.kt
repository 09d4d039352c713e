/*
 * Hides the given galleries or uploads on the server, removes them from the adapter bound to the
 * fragment's pull-refresh view and shows a snackbar offering to undo. In the HIDDEN library view
 * the matching rows leave the visible list; in other views they leave the full list and the HIDDEN
 * group's count rises. A loading view stays up from the mutation until the list, toolbar and
 * multi-select state have been updated.
 */
package app.inbox

import android.view.View
import app.expert.GalleryAdapter
import app.gallery.graphql.HideGalleriesMutation
import app.graphql.ConversationRepository
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Gallery
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import app.util.StringFormatter
import com.apollographql.apollo.api.Input
import com.google.android.material.snackbar.Snackbar

class HiddenGalleriesRemover(
    private val fragment: LibraryFragment, 
    private val galleryIds: ArrayList<String>, 
    private val isUploads: Boolean
) {
    suspend fun remove() {
        fragment.loadingView.visibility = View.VISIBLE
        val context = fragment.requireContext()
        // The list is edited only after this call returns, so local removal follows the server
        // request; isUploads is sent as an optional mutation argument.
        ConversationRepository.execute(
            context, HideGalleriesMutation(
                galleryIds, Input.optional(isUploads)
            ), null
        )
                    val adapter = fragment.binding.pullRefreshView.adapter

        if (adapter != null) {
            val galleryAdapter = adapter as GalleryAdapter
            if (galleryAdapter.fragment.libraryView === LibraryView.HIDDEN) {
                val galleries: MutableList<BaseGallery?> = galleryAdapter.visibleGalleries

                // Remove any hidden galleries from the "Hidden" view
                for (galleryId in galleryIds) {

                    // Search galleries by gallery ID
                    val position =
                        galleries.indexOfFirst { gallery: BaseGallery? -> gallery!!.id == galleryId }
                    if (position == -1) continue

                    // Remove gallery
                    galleries.removeAt(position)
                    galleryAdapter.notifyItemRemoved(position)
                }

                // Show the empty state once every hidden gallery has been removed
                if (galleries.size == 0) {
                    galleryAdapter.showEmptyState()
                }
            } else {
                val galleries: MutableList<BaseGallery?> = galleryAdapter.galleries
                // The HIDDEN group row is looked up once by its type name; if the list has no such
                // row, the counter step below is skipped.
                val hiddenGroup: BaseGallery? =
                    galleries.firstOrNull { gallery: BaseGallery? -> gallery!!.id == Gallery.Type.HIDDEN.toString() }

                // Update galleries that were modified (including hidden)
                for (galleryId in galleryIds) {
                    val position =
                        galleries.indexOfFirst { gallery: BaseGallery? -> gallery!!.id == galleryId }
                    if (position == -1) continue

                    // Remove gallery
                    galleries.removeAt(position)
                    galleryAdapter.notifyItemRemoved(position)
                    if (hiddenGroup != null) {
                        // Each hidden gallery adds one to the group's imageCount, so hiding three
                        // galleries raises it by three, and the row is redrawn at its index after
                        // the removal.
                        hiddenGroup.imageCount = hiddenGroup.imageCount + 1
                        galleryAdapter.notifyItemChanged(galleries.indexOf(hiddenGroup))
                    }
                }
            }
        }

        // Update the toolbar (count and affordances)
        fragment.updateToolbar()

        // Exit multi-select mode
        fragment.endMultiSelectMode()
        fragment.loadingView.visibility = View.GONE

        // Show a snackbar with an "Undo" action.
        var message: String?
        if (galleryIds.size == 1) {
            if (isUploads) {
                message = fragment.getString(R.string.hidden_uploads_snackbar_single, 1)
            } else {
                message = fragment.getString(R.string.hidden_snackbar_single, 1)
            }
        } else {
            if (isUploads) {
                message =
                    fragment.getString(R.string.hidden_uploads_snackbar_multiple, galleryIds.size)
            } else {
                message = fragment.getString(R.string.hidden_snackbar_multiple, galleryIds.size)
            }
        }
        val contentView =
            fragment.requireActivity().findViewById<View>(android.R.id.content)
        val colorError = contentView.context.getColor(R.color.error_red)
        val snackbar: Snackbar = Snackbar.make(
            contentView, message!!, Snackbar.LENGTH_LONG
        )

        // Making the icon red
        val snackbarView = snackbar.view as ViewGroup
        val snackbarIcon = StringFormatter.addIcon(snackbarView, R.drawable.delete)
        snackbarIcon.setColorFilter(PorterDuffColorFilter(colorError, PorterDuff.Mode.SRC_ATOP))
        snackbar.setAction(
            fragment.getString(R.string.action_undo),
            UndoFavoriteClickListener(fragment, galleryIds, isUploads, 0)
        )
        val colorAccent = fragment.requireContext().getColor(R.color.gf_color_accent)
        val snackbarContentLayout =
            snackbarView.getChildAt(0) as SnackbarContentLayout
        snackbarContentLayout.actionView.setTextColor(colorAccent)
        snackbar.show()
    }
}
