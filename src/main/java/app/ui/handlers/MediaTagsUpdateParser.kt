/*
 * Runs after the add-and-remove tags service call completes for a gallery screen. It first applies
 * the same tag changes to the matching media held by the list adapter. It then shows a long
 * snackbar confirming the save, with its icon tinted to the accent text colour and, depending on
 * the undoable flag, an undo action.
 */
package app.ui.handlers

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.service.endpoints.AddAndRemoveMediaTagsService
import com.lornera.greenfly.view.activity.GalleryActivity
import app.expert.GalleryMediaAdapter
import com.google.android.material.snackbar.Snackbar
import app.util.StringFormatter
import actions.UndoMediaTagsAction

class MediaTagsUpdateParser(val activity: GalleryActivity, val mediaIds: ArrayList<String>, val tagsToAdd: ArrayList<String>,
                            val tagsToRemove: ArrayList<String>, val assets: List<Asset>, val addedTags: ArrayList<Selectable>,
                            val removedTags: ArrayList<Selectable>?, val undoable: Boolean) : AddAndRemoveMediaTagsService() {

    override fun pass(elementParserBean: ElementParserBean?) {
        val adapter = activity.binding.recyclerView.adapter as GalleryMediaAdapter?
        adapter?.mediaList?.let {
            // Only media whose id is in mediaIds are touched, and media with null tags are skipped
            // by the safe casts.
            for (galleryMedia in it) {
                // Additions run before removals, so a tag in both lists ends up removed; for
                // example, tags [a] with add [b] and remove [a] gives [b].
                if (galleryMedia != null && mediaIds.contains(galleryMedia.id)) {
                    (galleryMedia.tags as MutableList<String>?)?.addAll(tagsToAdd)
                    (galleryMedia.tags as MutableList<String>?)?.removeAll(tagsToRemove)
                }
            }
        }

        val message = activity.getString(R.string.label_changes_saved)
        val view = activity.findViewById<View>(android.R.id.content)
        val textColorOnAccent = view.context.getColor(R.color.textColorOnAccent)
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)

        val snackbarView = snackbar.view
        val imageView = StringFormatter.setIcon(snackbarView, R.drawable.vector)
        val colorFilter = PorterDuffColorFilter(textColorOnAccent, PorterDuff.Mode.SRC_ATOP)
        imageView.colorFilter = colorFilter

        // The undo action is attached only when undoable is false, and it gets removedTags before
        // addedTags, the reverse of this class's parameter order.
        if (!undoable) {
            snackbar.setAction(snackbar.context.getText(R.string.label_undo), UndoMediaTagsAction(activity, assets, removedTags, addedTags, 2))
            val color = activity.getColor(R.color.btn_clear)
            // The snackbar's first child is cast to SnackbarContentLayout to reach the text of its
            // action button.
            val snackbarContentLayout = (snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout
            snackbarContentLayout.actionView.setTextColor(color)
        }
        snackbar.show()
    }
}
