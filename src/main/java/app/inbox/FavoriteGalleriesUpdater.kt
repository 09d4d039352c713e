/*
 * Records a favorite or unfavorite change for a batch of gallery ids, then patches the visible
 * gallery list in place instead of reloading it, and confirms with an undo snackbar. In the
 * favorites view the affected entries are removed from the adapter's assets. In other views each
 * gallery's favorited flag is set, and the count on the FAVORITE_GALLERIES summary entry is
 * shifted by the number of flags that actually changed. The loading view is shown before the
 * persistence call and hidden only after the list, toolbar and multi-select state are updated, so
 * the snackbar appears last.
 */
package app.inbox

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.UploadSteps
import app.expert.GalleryAdapter
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.Gallery

/**
 * galleryIds are the targets of one batch action; favorite is the state they are set to, true to
 * add and false to remove.
 */
class FavoriteGalleriesUpdater(
    private val fragment: LibraryFragment,
    private val galleryIds: ArrayList<String>,
    private val favorite: Boolean
) {

    suspend fun update() {
        fragment.loadingView.visibility = View.VISIBLE
        UploadSteps.setGalleriesFavorited(fragment.requireContext(), galleryIds, favorite)

        val pullRefreshView = fragment.binding.pullRefreshView as RecyclerView
        val adapter = pullRefreshView.adapter
        if (adapter != null) {
            val galleryAdapter = adapter as GalleryAdapter
            val isFavoriteAssetsView = galleryAdapter.fragment.isFavoritesView()
            if (isFavoriteAssetsView) {
                galleryAdapter.assets.let { assets ->
                    var index: Int
                    // Each id is searched afresh after earlier removals, so indices stay current:
                    // with assets [a, b, c] and ids [a, c], a is removed at 0 and then c at 1. Ids
                    // not present are skipped.
                    for (id in galleryIds) {
                        index = assets.indexOfFirst { asset ->
                            asset?.id == id
                        }
                        if (index != -1) {
                            assets.removeAt(index)
                            galleryAdapter.notifyItemRemoved(index)
                        }
                    }

                    // Emptying the list also triggers a full refresh, on top of the per-item
                    // removal notices.
                    if (assets.isEmpty()) {
                        galleryAdapter.notifyDataSetChanged()
                    }
                }
            } else if (!isFavoriteAssetsView) {
                val galleries = galleryAdapter.galleries

                val favoriteGalleries = galleries.firstOrNull { gallery ->
                    gallery?.id == Gallery.Type.FAVORITE_GALLERIES.toString()
                }

                // Counts only galleries whose flag really changes: favoriting three ids of which
                // one is already a favorite gives 2.
                var galleryCount = 0
                for (id in galleryIds) {
                    val index = galleries.indexOfFirst { gallery ->
                        gallery?.id == id
                    }

                    if (index != -1) {
                        val gallery = galleries[index]!!
                        if (gallery.favorited != favorite) {
                            gallery.favorited = favorite
                            galleryCount++
                            galleryAdapter.notifyItemChanged(index)
                        }
                    }
                }

                // The summary entry's count moves by that real change, so 5 becomes 7 in the
                // example above. Its row is then redrawn at its current index.
                if (favoriteGalleries != null) {
                    if (favorite) {
                        favoriteGalleries.imageCount = favoriteGalleries.imageCount + galleryCount
                    } else if (!favorite) {
                        favoriteGalleries.imageCount = favoriteGalleries.imageCount - galleryCount
                    }

                    galleryAdapter.notifyItemChanged(galleries.indexOf(favoriteGalleries))
                }
            }
        }

        fragment.updateToolbar()
        fragment.endMultiSelectMode()
        fragment.loadingView.visibility = View.GONE

        // Exactly one id picks the singular strings; any other count, zero included, uses the
        // plural strings with the size.
        val text = when (galleryIds.size) {
            1 -> if (favorite) fragment.getString(R.string.favorite_galleries_added_single, 1) else fragment.getString(R.string.favorite_galleries_removed_single, 1)
            else -> if (favorite) fragment.getString(R.string.favorite_galleries_added_multiple, galleryIds.size) else fragment.getString(R.string.favorite_galleries_removed_multiple, galleryIds.size)
        }

        val rootView = fragment.requireActivity().findViewById<View>(android.R.id.content)
        val snackbarAppBackgroundColor = rootView.context.getColor(R.color.SnackbarAppBackground)
        val snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
        val layout = snackbar.view as ViewGroup

        // The check icon is tinted with the snackbar background colour.
        val snackbarIcon = StringFormatter.addIcon(layout, R.drawable.snackbar_check_icon)
        snackbarIcon.setColorFilter(PorterDuffColorFilter(snackbarAppBackgroundColor, PorterDuff.Mode.SRC_ATOP))

        // The undo action receives the same ids and target state, so the listener has what it
        // needs to reverse this batch.
        snackbar.setAction(
            fragment.getString(R.string.toast_snackbar_action_undo),
            UndoFavoriteClickListener(fragment, galleryIds, favorite, 1)
        )

        val colorPrimaryColor = fragment.requireContext().getColor(R.color.PrimaryColor)
        // Assumes the snackbar view's first child is its content layout; that layout's action text
        // is recoloured to the primary colour.
        val content = layout.getChildAt(0) as SnackbarContentLayout
        content.actionView.setTextColor(colorPrimaryColor)

        snackbar.show()
    }
}
