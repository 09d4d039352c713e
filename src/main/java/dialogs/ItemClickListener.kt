package dialogs

import android.app.Dialog
import android.view.View
import contentoptions.ContentOptionListener

/**
 * Row of an options sheet: a tap closes the sheet and reports the row's fixed index.
 */
class ItemClickListener(
    private val listener: ContentOptionListener,
    private val dialog: Dialog,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        listener.onOptionSelected(index)
    }
}
