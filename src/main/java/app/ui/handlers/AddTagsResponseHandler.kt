/*
 * Handles a successful add-tags call from the asset detail screen. It reloads the activity's
 * common tags, then shows a long snackbar confirming the addition, with its icon tinted green. The
 * showUndoAction flag decides whether an undo action is attached; that action passes the selected
 * ids and tags to an ActionClickListener3.
 */
package app.ui.handlers

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import app.expert.ActionClickListener3
import app.util.StringFormatter
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.service.endpoints.AddAndRemoveMediaTagsService
import com.lornera.greenfly.view.activity.AssetDetailActivity
import com.google.android.material.snackbar.Snackbar

internal class AddTagsResponseHandler(
    private val activity: AssetDetailActivity,
    private val tags: ArrayList<Selectable>,
    private val selectedIds: ArrayList<Selectable>,
    private val showUndoAction: Boolean
) : AddAndRemoveMediaTagsService() {

    override fun pass(elementParserBean: ElementParserBean) {
        activity.loadCommonTags()
        val text: String = activity.getString(R.string.tag_s_added)
        val view: View = activity.findViewById(android.R.id.content)
        val green = view.context.getColor(R.color.green)
        // Duration 0 is Snackbar.LENGTH_LONG. The anchor is the window's content view, so the bar
        // sits over the whole screen.
        val snackbar = Snackbar.make(view, text, 0)
        val snackbarView = snackbar.view as ViewGroup
        val colorwhite = PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP)
        val snackBarImageView = StringFormatter.getIconView(snackbarView, R.drawable.ic_profile)
        snackBarImageView.colorFilter = colorwhite
        // The undo button is added only when showUndoAction is false. Its text colour is then set
        // by reaching into the snackbar view's first child, which must be a SnackbarContentLayout
        // or the cast throws.
        if (!showUndoAction) {
            val listener = ActionClickListener3(activity, selectedIds, tags, 5)
            snackbar.setAction(snackbar.context.getText(R.string.undo), listener)
            val snackbarAction = snackbarView.getChildAt(0) as SnackbarContentLayout
            val color = activity.getColor(R.color.button_green)
            val snackBarActionView = snackbarAction.actionView
            snackBarActionView.setTextColor(color)
        }
        snackbar.show()
    }
}
