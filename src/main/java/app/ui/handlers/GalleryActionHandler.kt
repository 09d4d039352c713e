/*
 * Runs one of two gallery actions as a suspend function, chosen by kind, and returns what
 * ConversationRepository.execute returned. Kind 0 flips the favourite state for the selected user.
 * It sends the favourite or unfavourite mutation based on the current flag, then tracks the event
 * with the location source and shows a snackbar whose icon takes the success colour. After that it
 * inverts the local flag, marks the gallery as changed and rebuilds the options menu. Other kinds
 * show a modal dialog with a message, send a mutation that inverts the hidden state, dismiss the
 * dialog, set the library's reload flag and finish the activity.
 */
package app.ui.handlers

import analytics.AppController
import app.gallery.graphql.HideGalleriesMutation
import app.gallery.graphql.MarkGalleryAsFavoritedMutation
import app.gallery.graphql.MarkGalleryAsUnfavoritedMutation
import app.graphql.ConversationRepository
import app.inbox.LibraryFragment
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.view.activity.GalleryActivity
import app.util.StringFormatter
import kotlinx.coroutines.CoroutineScope
import core.common.tools.logging.Logger
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Input
import com.google.android.material.snackbar.Snackbar

class GalleryActionHandler(
    val activity: GalleryActivity,
    val kind: Int
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (kind) {
            0 -> {
                val activity = activity
                // Read once before the mutation is chosen. The local flag is flipped only at the
                // end of this branch, so favorited holds the old state throughout.
                val favorited = activity.gallery!!.favorited
                val pid = activity.selectedUserId!!
                val progress = activity.binding.progressLayout.progressBar as GSmoothProgressBar
                val request: Mutation<*, *, *> =
                    if (!favorited)
                        MarkGalleryAsFavoritedMutation(pid)
                    else if (favorited)
                        MarkGalleryAsUnfavoritedMutation(pid)
                    else
                        throw NoWhenBranchMatchedException()
                // The progress bar is handed to execute, and its return value becomes this
                // branch's result unchanged.
                val deferred = ConversationRepository.execute(activity, request, progress)
                if (!favorited) {
                    val props = java.util.Collections.singletonMap<String, String>("location", activity.locationSource)
                    AppController.getInstance().trackEvent("Expert: Gallery - Mark as Favorite", props)
                    val w = activity.binding.rootLayout
                    val s = w.context.getString(R.string.catch_em_gallery_favorites_added)
                    val c = android.graphics.PorterDuffColorFilter(
                        w.context.getColor(R.color.item_success),
                        android.graphics.PorterDuff.Mode.SRC_ATOP
                    )
                    Snackbar.make(w, s, Snackbar.LENGTH_SHORT).also {
                        // SRC_ATOP keeps the icon's shape but fills it with the success colour.
                        StringFormatter.getDrawable(it.view, R.drawable.catch_em_icon_24px).colorFilter = c
                        it.show()
                    }
                } else {
                    val props = java.util.Collections.singletonMap<String, String>("location", activity.locationSource)
                    AppController.getInstance().trackEvent("Expert: Gallery - Remove from Favorites", props)
                    val w = activity.binding.rootLayout
                    val s = w.context.getString(R.string.catch_em_gallery_favorites_removed)
                    val c = android.graphics.PorterDuffColorFilter(
                        w.context.getColor(R.color.item_success),
                        android.graphics.PorterDuff.Mode.SRC_ATOP
                    )
                    Snackbar.make(w, s, Snackbar.LENGTH_SHORT).also {
                        StringFormatter.getDrawable(it.view, R.drawable.catch_em_icon_24px).colorFilter = c
                        it.show()
                    }
                }
                // Inverting here makes the in-memory gallery match the mutation just sent.
                // galleryChanged and invalidateOptionsMenu then let the activity reflect the new
                // state.
                activity.gallery!!.favorited = !activity.gallery!!.favorited
                activity.galleryChanged = true
                activity.invalidateOptionsMenu()
                deferred
            }
            else -> {
                val activity = activity
                val description = activity.getString(R.string.catch_em_gallery_ignoring_message)
                try {
                    // The dialog is created only when the activity is not finishing and no dialog
                    // is stored; a stored one is reused. Any exception during setup is logged, and
                    // the hide request below still runs.
                    if (!activity.isFinishing && activity.dialog == null) {
                        activity.dialog = android.app.Dialog(
                            activity, R.style.WhiteDialog
                        )
                        activity.dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
                        activity.dialog!!.setContentView(R.layout.modal_progress_dialog)
                    }
                    val dialogView = activity.dialog!!.findViewById<android.widget.TextView>(
                        R.id.progress_dialog_txt
                    )
                    // An empty message string hides the text view instead of showing a blank line.
                    if (description != null && description.isNotEmpty()) {
                        dialogView.visibility = android.view.View.VISIBLE
                        dialogView.text = description
                    } else {
                        dialogView.visibility = android.view.View.GONE
                    }
                    if (activity.dialog != null) {
                        activity.dialog!!.show()
                    }
                } catch (e: Exception) {
                    Logger.error(activity.tag, e)
                }
                // The hidden flag sent is the inverse of isHidden: a hidden gallery sends false
                // and a visible one sends true.
                val deferred = ConversationRepository.execute(
                    activity.applicationContext,
                    HideGalleriesMutation(
                        java.util.Collections.singletonList(activity.selectedUserId!!),
                        Input.fromNullable(!activity.isHidden)
                    ),
                    null
                )
                // Dismissed and cleared right after execute returns and before finish. Setting it
                // to null lets a later run create a fresh dialog.
                if (activity.dialog != null) {
                    activity.dialog!!.dismiss()
                    activity.dialog = null
                }
                LibraryFragment.reloadOnReturn = true
                activity.finish()
                deferred
            }
        }
    }
}
