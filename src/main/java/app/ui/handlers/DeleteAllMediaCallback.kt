/*
 * Handles the result of a bulk delete on the gallery screen. fail, and an explicit false from the
 * server in pass, both show the error snackbar and stop. Otherwise pass prunes the deleted ids
 * from the adapter, decrements the per-date counts, shows the empty state if nothing is left,
 * leaves select mode, confirms the deletion and asks the activity to refresh its summaries.
 * finished only hides the activity's progress indicator.
 */
package app.ui.handlers

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.callback.ElementCallback
import app.expert.GalleryMediaAdapter
import com.google.android.material.snackbar.Snackbar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.DeleteAllMediaResponse
import com.lornera.greenfly.view.activity.GalleryActivity
import app.util.StringFormatter

/**
 * Callback for delete all media action.
 * Removes the deleted items from the gallery adapter and shows confirmation.
 */
class DeleteAllMediaCallback(
    private val activity: GalleryActivity,
    private val mediaIds: Array<String>
) : ElementCallback() {

    override fun fail(bean: ElementParserBean) {
        val message = activity.getString(R.string.snackbar_error_deleting_media)
        val anchor: View = activity.findViewById(android.R.id.content)
        val color = anchor.context.getColor(R.color.green)
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        val icon = StringFormatter.findIcon(snackbar.view, R.drawable.ic_accept)
        icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        snackbar.show()
    }

    override fun finished() {
        activity.setProgressVisible(false)
    }

    override fun pass(bean: ElementParserBean?) {
        val response = bean as DeleteAllMediaResponse?
        if (response?.data?.deleteAllMedia == false) {
            val errorMessage = activity.getString(R.string.snackbar_error_deleting_media)
            val errorAnchor: View = activity.findViewById(android.R.id.content)
            val errorColor = errorAnchor.context.getColor(R.color.green)
            val errorSnackbar = Snackbar.make(errorAnchor, errorMessage, Snackbar.LENGTH_LONG)
            val errorIcon = StringFormatter.findIcon(errorSnackbar.view, R.drawable.ic_accept)
            errorIcon.setColorFilter(PorterDuffColorFilter(errorColor, PorterDuff.Mode.SRC_ATOP))
            errorSnackbar.show()
            return
        }

        // Remove deleted items from the adapter
        val adapter = activity.binding.recyclerView.adapter as GalleryMediaAdapter?
        adapter?.let {
            // removeMediaByIds returns the dates whose items were removed, and each returned date
            // has its count on the activity decremented once.
            val removedDates = it.removeMediaByIds(mediaIds)

            // Update counts for affected dates
            for (date in removedDates) {
                activity.decrementCount(date)
            }

            // The full refresh comes after all removals, so the list redraws once. itemCount is
            // read afterwards to detect a gallery that is now empty.
            it.notifyDataSetChanged()

            // Check if gallery is now empty
            if (it.itemCount == 0) {
                activity.showEmptyState()
            }
        }

        if (activity.isBulkBarVisible()) {
            activity.exitSelectMode()
        }

        // Zero or one id gives the singular message with 1; for example, 5 ids give the plural
        // message formatted with 5.
        val message = if (mediaIds.size <= 1)
            activity.getString(R.string.snackbar_item_deleted, 1)
        else
            activity.getString(R.string.snackbar_n_items_deleted, mediaIds.size)

        val anchor: View = activity.findViewById(android.R.id.content)
        val color = anchor.context.getColor(R.color.green)
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        val icon = StringFormatter.findIcon(snackbar.view, R.drawable.ic_accept)
        icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        snackbar.show()
        // The changed flag is raised only on the success path, after the confirmation is shown.
        activity.galleryChanged = true

        // Refresh media summaries
        activity.refreshMediaSummaries()
    }
}
