package dialogs

import android.app.Dialog
import android.view.View
import app.dialogs.MediaSource
import contentoptions.ContentOptionListener

/**
 * Row of the content-source sheet: a tap closes the sheet and reports the source at the row's
 * fixed index (library, device, camera, link, preview, clear).
 */
class ItemClickListener(
    private val listener: ContentOptionListener,
    private val dialog: Dialog,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        listener.onContentOptionSelected(MediaSource.values()[index])
    }
}
